/*
 * Renders one cell of a lazy theme picker: it takes the AppThemeId at index, looks up its palette,
 * and emits a clickable column holding a small preview card and the theme title. The card is a
 * bordered box with a column inside it. That column's top row shows two palette-colored dots and a
 * weighted bar, and a shorter grayLight bar sits at its bottom. The theme equal to selectedId gets
 * a thicker interactive-colored border and a blue semibold title, and tapping any cell calls
 * onSelect with its id. Nodes are emitted by hand through the Composer, so each startReusableNode
 * needs a matching endNode in nesting order.
 */
@file:OptIn(InternalComposeApi::class)

package com.example.myapplication

import com.example.myapplication.ui.theme.AppThemeId
import com.example.myapplication.ui.theme.palettes
import unnamed.Arrangements
import unnamed.Backgrounds
import unnamed.BorderStrokes
import unnamed.Borders
import unnamed.Boxes
import unnamed.Clickables
import unnamed.Clips
import unnamed.ColumnPolicies
import unnamed.ComposeUiNode
import unnamed.Composables
import androidx.compose.runtime.Composer
import unnamed.CornerShapes
import androidx.compose.ui.text.font.FontWeight
import unnamed.LayoutWeightElement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import unnamed.ModifierMaterializer
import androidx.compose.foundation.interaction.MutableInteractionSource
import unnamed.NodeUpdater
import unnamed.Paddings
import unnamed.RowPolicies
import unnamed.Sizes
import unnamed.SpacedAlignment
import unnamed.Spacers
import unnamed.TextUnits
import unnamed.Texts
import unnamed.*
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.shape.CircleShape

internal class ThemeColorPickerItemContent(
    private val items: List<Any?>,
    private val selectedId: AppThemeId,
    private val onSelect: (AppThemeId) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // Bits masked by 6 describe itemScope: when the caller leaves them unset, the composer is
        // asked whether itemScope changed, and the result is recorded as 4 (changed) or 2 (same).
        if (changed and 6 == 0) {
            dirty = changed or (if (composer.changed(itemScope)) 4 else 2)
        }
        // Bits masked by 48 do the same for index, with 32 meaning changed and 16 unchanged.
        if (changed and 48 == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // shouldExecute gets whether dirty masked by 147 differs from 146, plus the force bit. For
        // example, changed = 0 with both inputs unchanged gives dirty = 2 or 16 = 18, which is not
        // 146, so the body runs.
        if (composer.shouldExecute(dirty and 147 != 146, dirty and 1)) {
            // The cast requires every element of items to be an AppThemeId; any other element
            // throws ClassCastException.
            val id = items[index] as AppThemeId
            // This fixed-key replace group wraps every node emitted below and is closed by
            // endReplaceGroup just before the else branch.
            composer.startReplaceGroup(885165392)
            val palette = palettes.getValue(id)
            val selected = id == selectedId
            // The interaction source is created only when its slot still holds Composer.Empty, so
            // the same source survives recompositions.
            var interaction = composer.rememberedValue()
            val empty = Composer.Empty
            if (interaction == empty) {
                interaction = MutableInteractionSource()
                composer.updateRememberedValue(interaction)
            }
            val interaction2 = interaction as MutableInteractionSource?
            val clickChanged = composer.changed(onSelect) or composer.changed(id.ordinal)
            var onClick = composer.rememberedValue()
            if (clickChanged || onClick == empty) {
                onClick = {
                    onSelect(id)
                }
                composer.updateRememberedValue(onClick)
            }
            val modifier = Modifier
            // The clickable sits on the outer column, so both the card and the title respond to
            // taps.
            val clickableModifier = Clickables.clickable(modifier, interaction2, null, false, null, onClick as () -> Unit, 28)
            val topArrangement = Arrangement.Top
            // Outer column stacks from the top and centers the card and title horizontally.
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, Alignment.CenterHorizontally, composer, 48)
            val keyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = ModifierMaterializer.materializeModifier(composer, clickableModifier)
            val constructor = ComposeUiNode.Constructor
            // Emitting a node requires an attached applier, and invalidApplier is reached when
            // there is none.
            if (composer.applier == null) {
                Composables.invalidApplier()
            }
            composer.startReusableNode()
            // On first insertion a new layout node is built from the constructor; on recomposition
            // the existing node is reused and only updated by the setters below.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // Applies measure policy, composition locals, key hash and modifier to the emitted node
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            NodeUpdater.set(composer, setMeasurePolicy, columnPolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            NodeUpdater.set(composer, setLocals, localMap)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            NodeUpdater.setHash(composer, keyHash, setKeyHash)
            val reconcileCheck = ComposeUiNode.ReconcileCheck
            NodeUpdater.reconcile(composer, reconcileCheck)
            val setModifier = ComposeUiNode.SetModifier
            NodeUpdater.set(composer, setModifier, materialized)
            // Card is 72 by 52, clipped to 12-radius corners; the border uses the same radius so
            // the stroke follows the clip.
            val cardModifier = Clips.clip(Sizes.height(Sizes.width(72.0f), 52.0f), CornerShapes.roundedCorner(12.0f))
            // Selected cards get a 2-wide interactive-colored stroke, and all others a 1-wide
            // grayLight stroke.
            val borderWidth = if (selected) 2.0f else 1.0f
            val stroke = BorderStrokes.borderStroke(borderWidth, if (selected) palette.interactive else palette.grayLight)
            val cardShape = CornerShapes.roundedCorner(12.0f)
            val border = Borders.border(cardModifier, stroke.width, stroke.brush, cardShape)
            val bgStart = palette.bg
            val backgroundShape = RectangleShape
            // The background fills the whole clipped card with palette.bg, and the 8 of padding
            // after it insets only the children, so the inset area still shows bg.
            val boxModifier = Paddings.padding(Backgrounds.background(border, bgStart, backgroundShape), 8.0f)
            val boxPolicy = Boxes.boxMeasurePolicy(Alignment.TopStart, false)
            val boxKeyHash = composer.compositeKeyHashCode.hashCode()
            val boxLocalMap = composer.currentCompositionLocalMap
            val boxMaterialized = ModifierMaterializer.materializeModifier(composer, boxModifier)
            if (composer.applier == null) {
                Composables.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, setMeasurePolicy, boxPolicy)
            NodeUpdater.set(composer, setLocals, boxLocalMap)
            SpacedAlignment.applyKeyHash(boxKeyHash, composer, setKeyHash, composer, reconcileCheck)
            NodeUpdater.set(composer, setModifier, boxMaterialized)
            // Inner column fills the padded card and stacks the preview row, a flexible spacer and
            // the lower bar.
            val fillMaxSize = Sizes.FillMaxSize
            val innerColumnPolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, Alignment.Start, composer, 0)
            val innerKeyHash = composer.compositeKeyHashCode.hashCode()
            val innerLocalMap = composer.currentCompositionLocalMap
            val innerMaterialized = ModifierMaterializer.materializeModifier(composer, fillMaxSize)
            if (composer.applier == null) {
                Composables.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, setMeasurePolicy, innerColumnPolicy)
            NodeUpdater.set(composer, setLocals, innerLocalMap)
            SpacedAlignment.applyKeyHash(innerKeyHash, composer, setKeyHash, composer, reconcileCheck)
            NodeUpdater.set(composer, setModifier, innerMaterialized)
            // Preview row spans the full width, spaces children 4 apart and centers them
            // vertically.
            val rowModifier = Sizes.fillMaxWidth(modifier, 1.0f)
            val rowPolicy = RowPolicies.rowMeasurePolicy(
                Arrangements.SpacedAligned(4.0f, true, SpacedAlignment()),
                Alignment.CenterVertically,
                composer,
                6,
            )
            val rowKeyHash = composer.compositeKeyHashCode.hashCode()
            val rowLocalMap = composer.currentCompositionLocalMap
            val rowMaterialized = ModifierMaterializer.materializeModifier(composer, rowModifier)
            if (composer.applier == null) {
                Composables.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, setMeasurePolicy, rowPolicy)
            NodeUpdater.set(composer, setLocals, rowLocalMap)
            SpacedAlignment.applyKeyHash(rowKeyHash, composer, setKeyHash, composer, reconcileCheck)
            NodeUpdater.set(composer, setModifier, rowMaterialized)
            val dotModifier = Sizes.size(modifier, 10.0f)
            val circle = CircleShape
            // Two 10-wide circles in interactive and accent, then a 10-tall panel bar that takes
            // the remaining row width through weight 1.
            Boxes.Box(Backgrounds.background(Clips.clip(dotModifier, circle), palette.interactive, backgroundShape), composer, 0)
            Boxes.Box(Backgrounds.background(Clips.clip(Sizes.size(modifier, 10.0f), circle), palette.accent, backgroundShape), composer, 0)
            Boxes.Box(
                Backgrounds.background(
                    Clips.clip(Sizes.height(LayoutWeightElement(1.0f, true), 10.0f), CornerShapes.roundedCorner(4.0f)),
                    palette.panel,
                    backgroundShape,
                ),
                composer,
                0,
            )
            // Closes the row, and the weight-1 spacer that follows then pushes the gray bar to the
            // bottom of the inner column.
            composer.endNode()
            Spacers.Spacer(composer, LayoutWeightElement(1.0f, true))
            // The bar is 65% of the padded width and 6 tall; for example, 72 minus 2 × 8 padding
            // leaves 56, so the bar is about 36.4 wide.
            Boxes.Box(
                Backgrounds.background(
                    Clips.clip(Sizes.height(Sizes.fillMaxWidth(modifier, 0.65f), 6.0f), CornerShapes.roundedCorner(3.0f)),
                    palette.grayLight,
                    backgroundShape,
                ),
                composer,
                0,
            )
            // These close the inner column and then the card box, leaving the outer column open so
            // the spacer and title go below the card.
            composer.endNode()
            composer.endNode()
            Spacers.Spacer(composer, Sizes.height(modifier, 6.0f))
            val title = id.title
            // Title is 11sp: blue and SemiBold when selected, gray and Normal otherwise.
            val fontSize = TextUnits.sp(11)
            Texts.Text(
                title, null, if (selected) blue else gray, fontSize,
                if (selected) FontWeight.SemiBold else FontWeight.Normal,
                0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262058,
            )
            // Closes the outer column, balancing the first startReusableNode.
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            // When skipped, the composer keeps this group's previous output unchanged.
            composer.skipToGroupEnd()
        }
    }
}
