package com.example.myapplication.ui.theme

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DelegatableNode

// Indication whose node does nothing, so no press/hover feedback is drawn.
object NoIndication : IndicationNodeFactory {
    override fun create(interactionSource: InteractionSource): DelegatableNode {
        return object : Modifier.Node() {}
    }

    /**
     * IndicationNodeFactory needs equals and hashCode; the single instance equals only itself, so
     * a constant hash is consistent.
     */
    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = 0
}
