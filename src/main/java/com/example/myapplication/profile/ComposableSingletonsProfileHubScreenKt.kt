/*
 * Builds the reusable composable pieces of the profile hub screen: top-bar icons, menu and dialog
 * labels, a logout confirmation title and message, and a centered loading spinner for lazy list
 * items. Every piece is a ComposableLambdaHolder with a fixed integer key and a body gated by
 * composer.shouldExecute, which either emits content or calls skipToGroupEnd. The settings and
 * more icons build their vector images on first run and store them in holder objects, so later
 * runs reuse the stored image. messageEntry exposes the message icon as a static function that
 * returns Unit for Java callers.
 */
@file:OptIn(InternalComposeApi::class)

package com.example.myapplication.profile

import com.example.myapplication.blue
import com.example.myapplication.pink
import com.example.myapplication.textMain
import com.example.myapplication.textSub

import unnamed.BoxLayouts
import unnamed.ColorPalette
import unnamed.ComposableLambdaHolder
import unnamed.ComposeErrors
import unnamed.IconComposables
import unnamed.MessageIcon
import unnamed.ModifierMaterializer
import unnamed.MoreIconHolder
import unnamed.NodeUpdater
import unnamed.PaddingModifiers
import unnamed.ProgressSpinner
import unnamed.SettingsIconHolder
import unnamed.SizeModifiers
import unnamed.SolidFill
import unnamed.TextComposables
import unnamed.TextSizes
import unnamed.UiModifier
import unnamed.UiNodeSpec
import unnamed.VectorDefaults
import unnamed.VectorImage
import unnamed.*
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight

internal object ComposableSingletonsProfileHubScreenKt {
    /**
     * Lambdas without a scope mask i with 3. For example, i = 2 makes the first argument false,
     * while 0, 1 or 3 make it true.
     */
    internal val messageIcon: (Composer, Int) -> Unit =
        ComposableLambdaHolder(
            -1940040536,
            false,
        ) { composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 3 != 2, i and 1)) {
                // The vector comes from MessageIcon.get() on each run, and the content description
                // and textMain tint are fixed.
                IconComposables.icon(MessageIcon.get(), "消息", null, textMain, composer, 48, 4)
            } else {
                // Every run takes exactly one branch: it either emits the content or calls
                // skipToGroupEnd, never both and never neither.
                composer.skipToGroupEnd()
            }
            Unit
        }

    /** The messages icon, for the Java bridge ProfileHubBiFunction. */
    @JvmStatic
    fun messageEntry(composer: Composer, changed: Int): Any {
        // The changed flags pass through untouched, so the i and 3 test inside messageIcon sees
        // exactly what the Java caller passed. For example, changed = 2 lets the icon be skipped.
        messageIcon(composer, changed)
        // Unit is returned typed as Any, so the Java bridge always gets an object back rather than
        // void.
        return Unit
    }

    internal val settingsIcon: (Composer, Int) -> Unit =
        ComposableLambdaHolder(
            709475985,
            false,
        ) { composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 3 != 2, i and 1)) {
                // The icon vector is built once and cached in its holder.
                var settingsIcon = SettingsIconHolder.vector
                // Null means no vector has been stored yet. After the assignment at the end of
                // this block, later runs go straight to the icon call.
                if (settingsIcon == null) {
                    // Every path coordinate below falls between 0 and 24, matching the four 24.0f
                    // values given to the builder.
                    val builder = VectorImage.Builder("Filled.Settings", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = VectorDefaults.fillType
                    // The path is filled with ColorPalette.iconColor, and the icon call below also
                    // passes textMain as its tint.
                    val fill = SolidFill(ColorPalette.iconColor)
                    val path = PathBuilder()
                    // The first subpath starts at (19.14, 12.94), and the lineTo just before
                    // close() returns to that same point.
                    path.moveTo(19.14f, 12.94f)
                    path.curveToRelative(0.04f, -0.3f, 0.06f, -0.61f, 0.06f, -0.94f)
                    path.curveToRelative(0.0f, -0.32f, -0.02f, -0.64f, -0.07f, -0.94f)
                    path.lineToRelative(2.03f, -1.58f)
                    path.curveToRelative(0.18f, -0.14f, 0.23f, -0.41f, 0.12f, -0.61f)
                    path.lineToRelative(-1.92f, -3.32f)
                    path.curveToRelative(-0.12f, -0.22f, -0.37f, -0.29f, -0.59f, -0.22f)
                    path.lineToRelative(-2.39f, 0.96f)
                    path.curveToRelative(-0.5f, -0.38f, -1.03f, -0.7f, -1.62f, -0.94f)
                    path.lineTo(14.4f, 2.81f)
                    path.curveToRelative(-0.04f, -0.24f, -0.24f, -0.41f, -0.48f, -0.41f)
                    // Relative steps add to the current point. After lineTo(14.4, 2.81), the
                    // curve's relative end (-0.48, -0.41) puts the pen at (13.92, 2.4), and this
                    // step moves it 3.84 left to (10.08, 2.4).
                    path.horizontalLineToRelative(-3.84f)
                    path.curveToRelative(-0.24f, 0.0f, -0.43f, 0.17f, -0.47f, 0.41f)
                    path.lineTo(9.25f, 5.35f)
                    path.curveTo(8.66f, 5.59f, 8.12f, 5.92f, 7.63f, 6.29f)
                    path.lineTo(5.24f, 5.33f)
                    path.curveToRelative(-0.22f, -0.08f, -0.47f, 0.0f, -0.59f, 0.22f)
                    path.lineTo(2.74f, 8.87f)
                    path.curveTo(2.62f, 9.08f, 2.66f, 9.34f, 2.86f, 9.48f)
                    path.lineToRelative(2.03f, 1.58f)
                    path.curveTo(4.84f, 11.36f, 4.8f, 11.69f, 4.8f, 12.0f)
                    // A reflective curve mirrors the previous curve's second control point through
                    // the current point, so only the new second control point and the end point
                    // are given.
                    path.reflectiveCurveToRelative(0.02f, 0.64f, 0.07f, 0.94f)
                    path.lineToRelative(-2.03f, 1.58f)
                    path.curveToRelative(-0.18f, 0.14f, -0.23f, 0.41f, -0.12f, 0.61f)
                    path.lineToRelative(1.92f, 3.32f)
                    path.curveToRelative(0.12f, 0.22f, 0.37f, 0.29f, 0.59f, 0.22f)
                    path.lineToRelative(2.39f, -0.96f)
                    path.curveToRelative(0.5f, 0.38f, 1.03f, 0.7f, 1.62f, 0.94f)
                    path.lineToRelative(0.36f, 2.54f)
                    path.curveToRelative(0.05f, 0.24f, 0.24f, 0.41f, 0.48f, 0.41f)
                    path.horizontalLineToRelative(3.84f)
                    path.curveToRelative(0.24f, 0.0f, 0.44f, -0.17f, 0.47f, -0.41f)
                    path.lineToRelative(0.36f, -2.54f)
                    path.curveToRelative(0.59f, -0.24f, 1.13f, -0.56f, 1.62f, -0.94f)
                    path.lineToRelative(2.39f, 0.96f)
                    path.curveToRelative(0.22f, 0.08f, 0.47f, 0.0f, 0.59f, -0.22f)
                    path.lineToRelative(1.92f, -3.32f)
                    path.curveToRelative(0.12f, -0.22f, 0.07f, -0.47f, -0.12f, -0.61f)
                    path.lineTo(19.14f, 12.94f)
                    path.close()
                    // The second closed subpath is four quarter curves of radius 3.6 around (12,
                    // 12). It goes from (12, 15.6) to (8.4, 12), then (12, 8.4), then (15.6, 12),
                    // and back to (12, 15.6).
                    path.moveTo(12.0f, 15.6f)
                    path.curveToRelative(-1.98f, 0.0f, -3.6f, -1.62f, -3.6f, -3.6f)
                    path.reflectiveCurveToRelative(1.62f, -3.6f, 3.6f, -3.6f)
                    path.reflectiveCurveToRelative(3.6f, 1.62f, 3.6f, 3.6f)
                    path.reflectiveCurveTo(13.98f, 15.6f, 12.0f, 15.6f)
                    path.close()
                    // The collected nodes and the solid fill are attached before build(), so the
                    // built vector contains both subpaths.
                    VectorImage.Builder.addPathDefaults(builder, path.nodes, fill)
                    settingsIcon = builder.build()
                    // Storing the built vector makes the null check above fail on later runs, so
                    // the path is not rebuilt each time the icon recomposes.
                    SettingsIconHolder.vector = settingsIcon
                }
                // settingsIcon is non-null here on both routes, either read from the holder or
                // just built.
                IconComposables.icon(settingsIcon, "设置", null, textMain, composer, 48, 4)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    internal val moreMenuIcon: (Composer, Int) -> Unit =
        ComposableLambdaHolder(
            195182434,
            false,
        ) { composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 3 != 2, i and 1)) {
                // The icon vector is built once and cached in its holder.
                var moreIcon = MoreIconHolder.vector
                // This uses the same build-once pattern as the settings icon, but with a separate
                // holder, so the two stored vectors do not replace each other.
                if (moreIcon == null) {
                    val builder = VectorImage.Builder("Filled.MoreVert", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = VectorDefaults.fillType
                    val fill = SolidFill(ColorPalette.iconColor)
                    val path = PathBuilder()
                    // There are three closed subpaths, each of radius 2 around x = 12, centered at
                    // y = 6, 12 and 18. The first starts at (12, 8), its curves end at (14, 6),
                    // (12, 4) and (10, 6), and it returns to (12, 8).
                    path.moveTo(12.0f, 8.0f)
                    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                    path.reflectiveCurveToRelative(-2.0f, 0.9f, -2.0f, 2.0f)
                    path.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                    path.close()
                    path.moveTo(12.0f, 10.0f)
                    path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                    path.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f)
                    path.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                    path.close()
                    path.moveTo(12.0f, 16.0f)
                    path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                    path.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f)
                    path.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                    path.close()
                    VectorImage.Builder.addPathDefaults(builder, path.nodes, fill)
                    moreIcon = builder.build()
                    MoreIconHolder.vector = moreIcon
                }
                // This icon is tinted textSub, while the message and settings icons use textMain.
                IconComposables.icon(moreIcon, "更多", null, textSub, composer, 48, 4)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    internal val changeBannerLabel: (Composer, Int) -> Unit =
        ComposableLambdaHolder(
            1897037195,
            false,
        ) { composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 3 != 2, i and 1)) {
                // This call differs from logoutMenuLabel's only in its text, 0L where pink is
                // passed, and 262142 where 262138 is passed.
                TextComposables.text("更换背景", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    internal val inviteFriendsLabel: (Composer, Int) -> Unit =
        ComposableLambdaHolder(
            1056354626,
            false,
        ) { composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 3 != 2, i and 1)) {
                // The call has the same shape as changeBannerLabel, and only the key and the text
                // differ.
                TextComposables.text("邀请好友", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    internal val logoutMenuLabel: (Composer, Int) -> Unit =
        ComposableLambdaHolder(
            1491213158,
            false,
        ) { composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 3 != 2, i and 1)) {
                // The menu entry and the logout dialog's title show the same text but are separate
                // lambdas with separate keys, and only this one is pink.
                TextComposables.text("退出登录", null, pink, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    internal val loadingItem: (LazyItemScope, Composer, Int) -> Unit =
        ComposableLambdaHolder(
            -1361041072,
            false,
        ) { scope: LazyItemScope, composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 17 != 16, i and 1)) {
                // The base modifier is used twice: once wrapped by fillFraction(1.0) and 32
                // padding for the box, and once sized to 26 for the spinner.
                val modifier = UiModifier.Base.instance
                // Padding wraps the already-filled modifier, so fill is applied first and padding
                // second.
                val boxModifier = PaddingModifiers.pad(SizeModifiers.fillFraction(modifier, 1.0f), 32.0f)
                // Alignment.Center positions the child spinner inside the padded box.
                val measurePolicy = BoxLayouts.measurePolicy(Alignment.Center, false)
                // The key hash, locals and materialized modifier are all read before startNode, so
                // they come from this box's position in the composition.
                val compositeKey = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materializedModifier = ModifierMaterializer.materialize(composer, boxModifier)
                val nodeFactory = UiNodeSpec.NodeOps.create
                // A node can only be emitted through an applier, so invalidApplier is called
                // before any node work starts when there is none.
                if (composer.applier == null) {
                    ComposeErrors.invalidApplier()
                }
                // Emits the container node around the progress spinner.
                composer.startNode()
                // On first composition the node is created from nodeFactory. On recomposition the
                // existing node is reused, so the node keeps its identity.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // These updates run whether the node was just created or reused, so changed values
                // reach an existing node as well.
                NodeUpdater.set(composer, UiNodeSpec.NodeOps.setMeasurePolicy, measurePolicy)
                NodeUpdater.set(composer, UiNodeSpec.NodeOps.setLocals, localMap)
                NodeUpdater.setHash(composer, compositeKey, UiNodeSpec.NodeOps.setKeyHash)
                // The same sequence of policy, locals, key hash, init and modifier is used for the
                // row node in deviceInfoRow.
                NodeUpdater.runInit(composer, UiNodeSpec.NodeOps.nodeInit)
                NodeUpdater.set(composer, UiNodeSpec.NodeOps.setModifier, materializedModifier)
                // The spinner is emitted after all node setters and before endNode, which makes it
                // this box's only child. It is sized 26 from the base modifier, not from the
                // padded box modifier.
                ProgressSpinner.spinner(0.0f, blue, 0L, SizeModifiers.size(modifier, 26.0f), 0.0f, 0, 6, composer, 60)
                // This call pairs with startNode above. Without it, the nodes emitted after this
                // item would nest inside the box.
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    internal val logoutConfirmLabel: (RowScope, Composer, Int) -> Unit =
        ComposableLambdaHolder(
            -2126178327,
            false,
        ) { scope: RowScope, composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 17 != 16, i and 1)) {
                // The confirm and cancel labels of the logout dialog differ in text, key, and pink
                // versus 0L in the color position.
                TextComposables.text("退出", null, pink, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262138)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    internal val logoutCancelLabel: (RowScope, Composer, Int) -> Unit =
        ComposableLambdaHolder(
            -1787675157,
            false,
        ) { scope: RowScope, composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 17 != 16, i and 1)) {
                // This is the same call as cancelLabel and passwordCancelLabel in the user hub
                // file, but it keeps its own key here.
                TextComposables.text("取消", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    internal val logoutTitle: (Composer, Int) -> Unit =
        ComposableLambdaHolder(
            -74970768,
            false,
        ) { composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 3 != 2, i and 1)) {
                // The title passes FontWeight.SemiBold in the weight position, along with
                // different trailing numbers from the plain labels.
                TextComposables.text("退出登录", null, 0L, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262078)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

    internal val logoutMessage: (Composer, Int) -> Unit =
        ComposableLambdaHolder(
            94280817,
            false,
        ) { composer: Composer, i: Int ->
            if (composer.shouldExecute(i and 3 != 2, i and 1)) {
                // The message uses textSub and a size from TextSizes.sp(14), both evaluated on
                // each run.
                TextComposables.text("退出后不会删除本地缓存，下次仍可登录同一账号。", null, textSub, TextSizes.sp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262122)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
}
