/*
 * Collects the reusable composable pieces of the user hub screens: cancel and OK labels for dialog
 * rows, titles and field labels for the password and feedback dialogs, and a device-info row.
 * Every piece sits in a ComposableLambdaHolder with a fixed key and the shouldExecute-or-skip
 * gate. deviceInfoRow is the only piece that emits layout nodes directly. It opens a row node,
 * adds a cached phone icon and a spacer, opens a nested column node with two text lines, and then
 * closes both nodes in reverse order. The static function e forwards to passwordCancelLabel for
 * Java callers.
 */
@file:OptIn(InternalComposeApi::class)

package com.example.myapplication.profile

import android.os.Build

import com.example.myapplication.blue
import com.example.myapplication.gray
import com.example.myapplication.textMain

import unnamed.ColorPalette
import unnamed.ColumnLayouts
import unnamed.ComposableLambdaHolder
import unnamed.ComposeErrors
import unnamed.IconComposables
import unnamed.ModifierMaterializer
import unnamed.NodeUpdater
import unnamed.NodeUpdaterHelpers
import unnamed.PhoneIconHolder
import unnamed.RowLayouts
import unnamed.SizeModifiers
import unnamed.SolidFill
import unnamed.Spacers
import unnamed.TextComposables
import unnamed.TextSizes
import unnamed.UiModifier
import unnamed.UiNodeSpec
import unnamed.VectorDefaults
import unnamed.VectorImage
import unnamed.*
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.text.font.FontWeight

internal object `ComposableSingletons$UserHubScreensKt` {
    /**
     * This has the same content as passwordCancelLabel (key -688894770), but its own key. Merging
     * the two would change the key one call site sees.
     */
    internal val cancelLabel: (RowScope, Composer, Int) -> Unit =
        ComposableLambdaHolder(
            -1803687448,
            false,
        ) { scope: RowScope, composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 17 != 16, i and 1)) {
                TextComposables.text("取消", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    internal val passwordTitle: (Composer, Int) -> Unit =
        ComposableLambdaHolder(
            1115511141,
            false,
        ) { composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 3 != 2, i and 1)) {
                // passwordTitle, feedbackTitle and deviceInfoTitle share this exact call, with
                // SemiBold weight and the same trailing numbers, and only the text changes.
                TextComposables.text("修改密码", null, 0L, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262078)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    internal val oldPasswordLabel: (Composer, Int) -> Unit =
        ComposableLambdaHolder(
            -1242991500,
            false,
        ) { composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 3 != 2, i and 1)) {
                // oldPasswordLabel, newPasswordLabel and feedbackHint use the plain label call,
                // with 0L in the color and size positions and no weight.
                TextComposables.text("原密码", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    internal val newPasswordLabel: (Composer, Int) -> Unit =
        ComposableLambdaHolder(
            1734026461,
            false,
        ) { composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 3 != 2, i and 1)) {
                TextComposables.text("新密码（至少6位）", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    internal val passwordCancelLabel: (RowScope, Composer, Int) -> Unit =
        ComposableLambdaHolder(
            -688894770,
            false,
        ) { scope: RowScope, composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 17 != 16, i and 1)) {
                TextComposables.text("取消", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    /** A cancel label, for the Java bridge UserHubScreenLambda (the password dialog's cancel). */
    @JvmStatic
    fun e(scope: RowScope, composer: Composer, changed: Int): Any {
        // The changed flags pass straight through, so the i and 17 test in passwordCancelLabel
        // sees the Java caller's value. For example, changed = 16 allows a skip.
        passwordCancelLabel(scope, composer, changed)
        // Unit is returned typed as Any, so the Java bridge gets an object back whether the label
        // ran or was skipped.
        return Unit
    }

    internal val feedbackTitle: (Composer, Int) -> Unit =
        ComposableLambdaHolder(
            -1759224309,
            false,
        ) { composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 3 != 2, i and 1)) {
                TextComposables.text("意见反馈", null, 0L, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262078)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    internal val feedbackHint: (Composer, Int) -> Unit =
        ComposableLambdaHolder(
            -2146770789,
            false,
        ) { composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 3 != 2, i and 1)) {
                TextComposables.text("说说你遇到的问题或建议", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    internal val deviceListOkLabel: (RowScope, Composer, Int) -> Unit =
        ComposableLambdaHolder(
            -690996210,
            false,
        ) { scope: RowScope, composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 17 != 16, i and 1)) {
                // This is the only label lambda here that passes a color. The other labels and
                // titles pass 0L in that position.
                TextComposables.text("知道了", null, blue, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    internal val deviceInfoTitle: (Composer, Int) -> Unit =
        ComposableLambdaHolder(
            276087859,
            false,
        ) { composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 3 != 2, i and 1)) {
                TextComposables.text("本机信息", null, 0L, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262078)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    internal val deviceInfoRow: (Composer, Int) -> Unit =
        ComposableLambdaHolder(
            -906929676,
            false,
        ) { composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 3 != 2, i and 1)) {
                // Arrangement.Start with Alignment.CenterVertically lines up the icon, spacer and
                // column from the start edge, each centered on the row's height.
                val rowPolicy = RowLayouts.measurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                // The key, locals and modifier for the row are read before its startNode. The
                // column repeats these reads after the icon and spacer, so each node gets values
                // from its own position.
                val rowKey = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalMap
                // The same base modifier instance is reused for the row, the icon's size and the
                // column.
                val modifier = UiModifier.Base.instance
                val rowModifier = ModifierMaterializer.materialize(composer, modifier)
                // One node factory serves both the row and the nested column. The measure policy
                // set afterwards is what differs between them.
                val nodeFactory = UiNodeSpec.NodeOps.create
                // Without an applier no node can be emitted, so this check runs before the row's
                // startNode. The column repeats it before its own node.
                if (composer.applier == null) {
                    ComposeErrors.invalidApplier()
                }
                // Outer row node: device icon, spacer and the text column.
                composer.startNode()
                // On first composition a new row node is created. Later runs reuse it and only
                // push updated values through the setters.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // Each setter is held in a local so the nested column further down can reuse the
                // same setters.
                val setMeasurePolicy = UiNodeSpec.NodeOps.setMeasurePolicy
                NodeUpdater.set(composer, setMeasurePolicy, rowPolicy)
                val setLocals = UiNodeSpec.NodeOps.setLocals
                NodeUpdater.set(composer, setLocals, rowLocals)
                val setKeyHash = UiNodeSpec.NodeOps.setKeyHash
                // The row sets the key hash and runs init as two calls, in that order, before the
                // modifier.
                NodeUpdater.setHash(composer, rowKey, setKeyHash)
                val nodeInit = UiNodeSpec.NodeOps.nodeInit
                NodeUpdater.runInit(composer, nodeInit)
                val setModifier = UiNodeSpec.NodeOps.setModifier
                NodeUpdater.set(composer, setModifier, rowModifier)
                // The icon vector is built once and cached in its holder.
                var phoneIcon = PhoneIconHolder.vector
                // Null means the phone vector has not been stored yet. Once the assignment below
                // runs, later rows reuse it.
                if (phoneIcon == null) {
                    val builder = VectorImage.Builder("Filled.PhoneAndroid", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = VectorDefaults.fillType
                    val fill = SolidFill(ColorPalette.iconColor)
                    val path = PathBuilder()
                    // The outer outline goes from (16, 1) left to (8, 1), curves down to (5, 4),
                    // runs 16 down to (5, 20), and rounds the remaining corners through (8, 23),
                    // (16, 23) and (19, 20) back to the start.
                    path.moveTo(16.0f, 1.0f)
                    path.lineTo(8.0f, 1.0f)
                    path.curveTo(6.34f, 1.0f, 5.0f, 2.34f, 5.0f, 4.0f)
                    path.verticalLineToRelative(16.0f)
                    path.curveToRelative(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                    path.horizontalLineToRelative(8.0f)
                    path.curveToRelative(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f)
                    path.lineTo(19.0f, 4.0f)
                    path.curveToRelative(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                    path.close()
                    // This small closed bar starts at (14, 21) and goes left 4, up 1, right 4 and
                    // down 1 back to (14, 21).
                    path.moveTo(14.0f, 21.0f)
                    path.horizontalLineToRelative(-4.0f)
                    path.verticalLineToRelative(-1.0f)
                    path.horizontalLineToRelative(4.0f)
                    path.verticalLineToRelative(1.0f)
                    path.close()
                    // This closed rectangle spans x from 6.75 to 17.25 and y from 4 to 18. The
                    // relative steps of 10.5 and 14 bring it back to (17.25, 18).
                    path.moveTo(17.25f, 18.0f)
                    path.lineTo(6.75f, 18.0f)
                    path.lineTo(6.75f, 4.0f)
                    path.horizontalLineToRelative(10.5f)
                    path.verticalLineToRelative(14.0f)
                    path.close()
                    VectorImage.Builder.addPathDefaults(builder, path.nodes, fill)
                    phoneIcon = builder.build()
                    PhoneIconHolder.vector = phoneIcon
                }
                // The phone icon is tinted blue, sized 28, and passes null as its description,
                // while the other icons in these files pass a text.
                val tint = blue
                IconComposables.icon(phoneIcon, null, SizeModifiers.size(modifier, 28.0f), tint, composer, 432, 0)
                // A 12-wide spacer separates the icon from the text column inside the row.
                Spacers.spacer(composer, SizeModifiers.width(12.0f))
                // Arrangement.Top with Alignment.Start stacks the two texts downward and aligns
                // them to the start edge.
                val columnPolicy = ColumnLayouts.measurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val columnKey = composer.compositeKeyHashCode.hashCode()
                val columnLocals = composer.currentCompositionLocalMap
                val columnModifier = ModifierMaterializer.materialize(composer, modifier)
                if (composer.applier == null) {
                    ComposeErrors.invalidApplier()
                }
                // Inner column node with the two text lines.
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, setMeasurePolicy, columnPolicy)
                NodeUpdater.set(composer, setLocals, columnLocals)
                // Where the row made separate setHash and runInit calls, the column passes the
                // key, the key setter and init to NodeUpdaterHelpers.setHashAndInit in one call.
                NodeUpdaterHelpers.setHashAndInit(columnKey, composer, setKeyHash, composer, nodeInit)
                NodeUpdater.set(composer, setModifier, columnModifier)
                // Build.MODEL is read on every run, so for a model string M the first line reads
                // "本机 · M" in textMain and SemiBold.
                val deviceLabel = "本机 · ${Build.MODEL}"
                val titleWeight = FontWeight.SemiBold
                TextComposables.text(deviceLabel, null, textMain, 0L, titleWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262074)
                val smallSize = TextSizes.sp(12)
                // The second line is gray and uses TextSizes.sp(12), placed below the model line
                // inside the column.
                TextComposables.text("当前正在使用", null, gray, smallSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262122)
                // The first endNode closes the column and the second closes the row. Dropping or
                // reordering either call would leave later nodes nested in the wrong parent.
                composer.endNode()
                composer.endNode()
            } else {
                // On this route neither node is started, so no endNode call is needed.
                composer.skipToGroupEnd()
            }
            Unit
        }
}
