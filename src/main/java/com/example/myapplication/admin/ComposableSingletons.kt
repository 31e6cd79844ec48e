/*
 * Keeps thirteen composable lambdas as fields of one object, each built once through pn0 with its
 * own distinct integer key and false, so every caller reads the same lambda instance. Every body
 * has one shape: it calls composer.z with the low bit of changed and a mask test, and emits its
 * content only when that returns true, otherwise calling composer.s(). The bodies render the back,
 * refresh and progress content, text labels for row and dialog buttons, and two empty-list
 * messages through DeskEmpty. Only the refresh body keeps state across calls, in mc4.a.
 */
package com.example.myapplication.admin

import com.example.myapplication.blue
import com.example.myapplication.pink
import com.example.myapplication.textMain
import unnamed.a94
import unnamed.bd5
import unnamed.gt3
import unnamed.h15
import unnamed.hs5
import unnamed.ly4
import unnamed.mc4
import unnamed.nt0
import unnamed.pn0
import unnamed.po0
import unnamed.q00
import unnamed.s7
import unnamed.s92
import unnamed.tq
import unnamed.vt0
import unnamed.yh5
import unnamed.zw3
import unnamed.*
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder

/**
 * Cached composable lambdas used by the admin screens.
 */
internal object AdminComposableSingletons {
    /**
     * Unscoped lambdas test changed against mask 3: changed = 2 gives (2 and 3) = 2, so the second
     * argument is false, while changed = 3 or 0 makes it true.
     */
    internal val renderBackButton: (Composer, Int) -> Unit = pn0(
        133943887,
        false,
        { composer: Composer, changed: Int ->
            if (composer.z(changed and 1, (changed and 3) != 2)) {
                // Passes tq.a() with the label "返回" and the textMain colour; the trailing 48 and 4
                // are the same as in the refresh icon call.
                s92.a(tq.a(), "返回", null, textMain, composer, 48, 4)
            } else {
                composer.s()
            }
            Unit
        }
    )

    internal val renderRefreshButton: (Composer, Int) -> Unit = pn0(
        1806078904,
        false,
        { composer: Composer, changed: Int ->
            if (composer.z(changed and 1, (changed and 3) != 2)) {
                // Build the refresh icon once and cache it
                var icon: ImageVector? = mc4.a
                // mc4.a is read on every run and written only after a build, so the path below is
                // built only while mc4.a is still null, and later runs reuse the stored vector.
                if (icon == null) {
                    // Named "Filled.Refresh", with 24.0f passed for all four size arguments.
                    val builder = ImageVector.a("Filled.Refresh", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = hs5.a
                    val fill = h15(Color.b)
                    val pathBuilder = PathBuilder()
                    pathBuilder.h(17.65f, 6.35f)
                    pathBuilder.b(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f)
                    pathBuilder.c(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f)
                    pathBuilder.j(3.57f, 8.0f, 7.99f, 8.0f)
                    pathBuilder.c(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f)
                    pathBuilder.e(-2.08f)
                    pathBuilder.c(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f)
                    pathBuilder.c(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                    pathBuilder.j(2.69f, -6.0f, 6.0f, -6.0f)
                    pathBuilder.c(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f)
                    pathBuilder.f(13.0f, 11.0f)
                    pathBuilder.e(7.0f)
                    // This single segment is made with zw3.s and added straight to the builder's
                    // node list, so it keeps its place after e(7.0f) and before g(-2.35f, 2.35f).
                    val verticalTo = zw3.s(4.0f)
                    val nodes = pathBuilder.a
                    nodes.add(verticalTo)
                    pathBuilder.g(-2.35f, 2.35f)
                    pathBuilder.a()
                    // The node list and the fill from h15(Color.b) are attached to builder before
                    // builder.b() produces the vector.
                    ImageVector.a.a(builder, nodes, fill)
                    icon = builder.b()
                    mc4.a = icon
                }
                // Tinted blue, unlike the back icon, which uses textMain.
                s92.a(icon, "刷新", null, blue, composer, 48, 4)
            } else {
                composer.s()
            }
            Unit
        }
    )

    /**
     * Scoped lambdas use mask 17 instead: changed = 16 gives (16 and 17) = 16, so the test is
     * false, while changed = 17 makes it true; none of the bodies reads its scope parameter.
     */
    internal val renderReloadButton: (RowScope, Composer, Int) -> Unit = pn0(
        184212238,
        false,
        { scope: RowScope, composer: Composer, changed: Int ->
            if (composer.z(changed and 1, (changed and 17) != 16)) {
                // Labels with a colour argument pass 262138, while those passing 0L for the colour
                // use 262142.
                yh5.b("重新加载", null, blue, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, 6, 0, 262138)
            } else {
                composer.s()
            }
            Unit
        }
    )

    internal val renderLoadingIndicator: (LazyItemScope, Composer, Int) -> Unit = pn0(
        415229135,
        false,
        { scope: LazyItemScope, composer: Composer, changed: Int ->
            if (composer.z(changed and 1, (changed and 17) != 16)) {
                // The modifier applies ly4.d with 1.0f to the base Modifier, then gt3.f with
                // 32.0f.
                val modifier = gt3.f(ly4.d(Modifier.a.a, 1.0f), 32.0f)
                val measurePolicy = q00.d(s7.a.e, false)
                // The hash comes from hashCode() of composer.t() and is handed to bd5.b below.
                val compositeKeyHash = composer.t().hashCode()
                val localMap = composer.w()
                val materialized = vt0.c(composer, modifier)
                val constructor = nt0.a.b_4
                // If composer.q() is null, po0.f() runs and a NullPointerException is thrown, so
                // nothing below is reached.
                if (composer.q() == null) {
                    po0.f()
                    throw NullPointerException()
                }
                composer.p()
                // composer.k() picks the branch: when true, the constructor from nt0.a.b_4 goes to
                // composer.j; otherwise composer.y() is called.
                if (composer.k()) {
                    composer.j(constructor)
                } else {
                    composer.y()
                }
                // The values computed above go to bd5 in this order, each paired with its own
                // nt0.a member, with bd5.c(nt0.a.h) placed between the hash and the materialized
                // modifier.
                bd5.d(composer, nt0.a.f_2, measurePolicy)
                bd5.d(composer, nt0.a.e_3, localMap)
                bd5.b(composer, compositeKeyHash, nt0.a.g)
                bd5.c(composer, nt0.a.h)
                bd5.d(composer, nt0.a.d_3, materialized)
                // a94.a runs with blue after all the bd5 calls and before composer.H(), which is
                // the last call on this path.
                a94.a(0.0f, blue, 0L, null, 0.0f, 0, 0, composer, 61)
                composer.H()
            } else {
                composer.s()
            }
            Unit
        }
    )

    internal val renderEmptyWorksState: (LazyItemScope, Composer, Int) -> Unit = pn0(
        1097481419,
        false,
        { scope: LazyItemScope, composer: Composer, changed: Int ->
            if (composer.z(changed and 1, (changed and 17) != 16)) {
                // The same empty-state call as the applications list; only the message text
                // differs.
                DeskEmpty("当前没有符合条件的作品", composer, 6)
            } else {
                composer.s()
            }
            Unit
        }
    )

    internal val renderEmptyApplicationsState: (LazyItemScope, Composer, Int) -> Unit = pn0(
        -330268757,
        false,
        { scope: LazyItemScope, composer: Composer, changed: Int ->
            if (composer.z(changed and 1, (changed and 17) != 16)) {
                DeskEmpty("当前没有符合条件的申请", composer, 6)
            } else {
                composer.s()
            }
            Unit
        }
    )

    /**
     * Its body is the same as renderCancelTextButton and renderCancelDialogButton, but each has
     * its own pn0 key, so editing one leaves the others unchanged.
     */
    internal val renderCancelActionButton: (RowScope, Composer, Int) -> Unit = pn0(
        -881720978,
        false,
        { scope: RowScope, composer: Composer, changed: Int ->
            if (composer.z(changed and 1, (changed and 17) != 16)) {
                yh5.b("取消", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.s()
            }
            Unit
        }
    )

    internal val renderReturnEditButton: (RowScope, Composer, Int) -> Unit = pn0(
        -897485469,
        false,
        { scope: RowScope, composer: Composer, changed: Int ->
            if (composer.z(changed and 1, (changed and 17) != 16)) {
                // Same label as renderBackToEditButton, but pink and row-scoped; that one takes no
                // scope and passes 0L for the colour.
                yh5.b("退回修改", null, pink, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, 6, 0, 262138)
            } else {
                composer.s()
            }
            Unit
        }
    )

    internal val renderCloseButton: (RowScope, Composer, Int) -> Unit = pn0(
        -1021321056,
        false,
        { scope: RowScope, composer: Composer, changed: Int ->
            if (composer.z(changed and 1, (changed and 17) != 16)) {
                // Uses the same arguments as the cancel labels, apart from the text "关闭".
                yh5.b("关闭", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.s()
            }
            Unit
        }
    )

    internal val renderBackToEditButton: (Composer, Int) -> Unit = pn0(
        -1818466167,
        false,
        { composer: Composer, changed: Int ->
            if (composer.z(changed and 1, (changed and 3) != 2)) {
                yh5.b("退回修改", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.s()
            }
            Unit
        }
    )

    internal val renderRevisionCommentButton: (Composer, Int) -> Unit = pn0(
        -1847956712,
        false,
        { composer: Composer, changed: Int ->
            if (composer.z(changed and 1, (changed and 3) != 2)) {
                yh5.b("修改意见", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.s()
            }
            Unit
        }
    )

    internal val renderCancelTextButton: (RowScope, Composer, Int) -> Unit = pn0(
        1705026142,
        false,
        { scope: RowScope, composer: Composer, changed: Int ->
            if (composer.z(changed and 1, (changed and 17) != 16)) {
                yh5.b("取消", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.s()
            }
            Unit
        }
    )

    internal val renderCancelDialogButton: (RowScope, Composer, Int) -> Unit = pn0(
        -106064804,
        false,
        { scope: RowScope, composer: Composer, changed: Int ->
            if (composer.z(changed and 1, (changed and 17) != 16)) {
                yh5.b("取消", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.s()
            }
            Unit
        }
    )
}
