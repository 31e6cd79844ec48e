/*
 * Holds prebuilt composable lambdas, each stored once in a val of a nested object and passed
 * elsewhere as content. Every lambda takes a Composer and a changed value, with a RowScope or
 * LazyItemScope first in the three-argument ones. Each first asks composer.z whether to run its
 * body. When it runs, it hands a fixed string to yh5.b or a vector to s92.a; otherwise it calls
 * composer.s. The person, email and sms icons build their ImageVector only when a shared field is
 * null, then store it there so later runs reuse it.
 */
package com.example.myapplication

import unnamed.ez4
import unnamed.gk1
import unnamed.gt3
import unnamed.h15
import unnamed.hs5
import unnamed.lu3
import unnamed.ly4
import unnamed.my3
import unnamed.pn0
import unnamed.s92
import unnamed.sq
import unnamed.uy2
import unnamed.yh5
import unnamed.*
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.font.FontWeight

// Cached composable lambdas used by MainActivity. Each body runs only when the composer
// reports that it must execute; otherwise the group is skipped.
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletons {
    /**
     * Kotlin initializes an object's vals once, so each pn0 call here runs a single time and every
     * access returns that same lambda instance.
     */
    object MainActivityLambdas {
        /**
         * composer.z gets changed and 1, plus whether changed and 3 differs from 2. For changed =
         * 6, 6 and 3 = 2, so that flag is false; for changed = 1 it is 1, so true.
         */
        internal val composeBackButton: (Composer, Int) -> Unit =
            pn0(-2090131293, false) { composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 3) != 2)) {
                    // Unlike the icon lambdas, which pass null as the second argument, this call
                    // passes a fixed string there, with the tail 48, 4. composeBackLabel repeats
                    // this exact call, so edit both if they must stay alike.
                    s92.a(sq.a(), "\u8fd4\u56de", null, TextMain, composer, 48, 4)
                } else {
                    // Only reached when composer.z returns false; neither yh5.b nor s92.a is
                    // called on this path.
                    composer.s()
                }
            } as (Composer, Int) -> Unit

        internal val composeUsernameLabel: (Composer, Int) -> Unit =
            pn0(2058901087, false) { composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 3) != 2)) {
                    // Plain text call: every optional argument is null, 0L, 0 or false, with the
                    // tail 6, 0, 262142. The other text-only labels in this object repeat exactly
                    // this tail.
                    yh5.b("\u7528\u6237\u540d", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.s()
                }
            } as (Composer, Int) -> Unit

        /**
         * On first use, builds a vector named Filled.Person and stores it in my3.a; later runs
         * skip straight to the s92.a call.
         */
        internal val composePersonIcon: (Composer, Int) -> Unit =
            pn0(5725213, false) { composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 3) != 2)) {
                    // The vector is built once and cached.
                    var vector = my3.a
                    // A non-null my3.a means an earlier run already built the vector, so the whole
                    // path block is skipped.
                    if (vector == null) {
                        // Apart from the name string, the email and sms icons start their builders
                        // with the same four 24.0f values and the same trailing 96.
                        val builder = ImageVector.a("Filled.Person", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = hs5.a
                        // fillType is read but never passed on. fill, made from Color.b, is what
                        // goes to ImageVector.a.a together with the recorded path.
                        val fill = h15(Color.b)
                        val path = PathBuilder()
                        // The PathBuilder records commands in call order, and path.a is read only
                        // after the second path.a() call. Reordering or dropping a call changes
                        // the stored shape.
                        path.h(12.0f, 12.0f)
                        path.c(2.21f, 0.0f, 4.0f, -1.79f, 4.0f, -4.0f)
                        path.j(-1.79f, -4.0f, -4.0f, -4.0f)
                        path.j(-4.0f, 1.79f, -4.0f, 4.0f)
                        path.j(1.79f, 4.0f, 4.0f, 4.0f)
                        path.a()
                        path.h(12.0f, 14.0f)
                        path.c(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f)
                        path.k(2.0f)
                        path.e(16.0f)
                        path.k(-2.0f)
                        path.c(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f)
                        path.a()
                        // The path is attached to builder before builder.b() runs, so the vector
                        // that b() returns includes it.
                        ImageVector.a.a(builder, path.a, fill)
                        vector = builder.b()
                        // Storing the vector in my3.a is what makes later runs skip the build. If
                        // my3.a is null again, the next run rebuilds it.
                        my3.a = vector
                    }
                    val gray = Gray
                    // All five icon lambdas end in this same s92.a call: null second argument,
                    // ly4.i with 18.0f, Gray, and the tail 432, 0. Change them together to keep
                    // icon sizes alike.
                    s92.a(vector, null, ly4.i(Modifier.a.a, 18.0f), gray, composer, 432, 0)
                } else {
                    composer.s()
                }
            } as (Composer, Int) -> Unit

        /**
         * A text-only label with the same plain tail as the username label.
         */
        internal val composeEmailLabel: (Composer, Int) -> Unit =
            pn0(1515635601, false) { composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 3) != 2)) {
                    yh5.b("\u90ae\u7bb1", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.s()
                }
            } as (Composer, Int) -> Unit

        internal val composeEmailIcon: (Composer, Int) -> Unit =
            pn0(-1953519281, false) { composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 3) != 2)) {
                    // The vector is built once and cached.
                    var vector = gk1.a
                    // Same lazy build as the person icon, cached in gk1.a. Its path has two
                    // subpaths, each closed by path.a().
                    if (vector == null) {
                        val builder = ImageVector.a("Filled.Email", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = hs5.a
                        val fill = h15(Color.b)
                        val path = PathBuilder()
                        path.h(20.0f, 4.0f)
                        path.f(4.0f, 4.0f)
                        path.c(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                        path.f(2.0f, 18.0f)
                        path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.e(16.0f)
                        path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.f(22.0f, 6.0f)
                        path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.a()
                        path.h(20.0f, 8.0f)
                        path.g(-8.0f, 5.0f)
                        path.g(-8.0f, -5.0f)
                        path.f(4.0f, 6.0f)
                        path.g(8.0f, 5.0f)
                        path.g(8.0f, -5.0f)
                        path.k(2.0f)
                        path.a()
                        ImageVector.a.a(builder, path.a, fill)
                        vector = builder.b()
                        gk1.a = vector
                    }
                    val gray = Gray
                    s92.a(vector, null, ly4.i(Modifier.a.a, 18.0f), gray, composer, 432, 0)
                } else {
                    composer.s()
                }
            } as (Composer, Int) -> Unit

        /**
         * Another text-only label using the plain 6, 0, 262142 tail.
         */
        internal val composeCodeLabel: (Composer, Int) -> Unit =
            pn0(-2060155206, false) { composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 3) != 2)) {
                    yh5.b("\u9a8c\u8bc1\u7801", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.s()
                }
            } as (Composer, Int) -> Unit

        internal val composeSixDigitHint: (Composer, Int) -> Unit =
            pn0(1192570777, false) { composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 3) != 2)) {
                    // Passes Gray as the third argument and uses the tail 262138. The other yh5.b
                    // calls that set just one color do the same, so keep the tail in step with
                    // that argument.
                    yh5.b("6\u4f4d\u6570\u5b57", null, Gray, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 262138)
                } else {
                    composer.s()
                }
            } as (Composer, Int) -> Unit

        internal val composeSmsIcon: (Composer, Int) -> Unit =
            pn0(150329464, false) { composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 3) != 2)) {
                    // The vector is built once and cached.
                    var vector = ez4.a
                    // Same lazy build again, cached in ez4.a. Its path has four subpaths, each
                    // closed by path.a().
                    if (vector == null) {
                        val builder = ImageVector.a("Filled.Sms", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = hs5.a
                        val fill = h15(Color.b)
                        val path = PathBuilder()
                        path.h(20.0f, 2.0f)
                        path.f(4.0f, 2.0f)
                        path.c(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                        path.f(2.0f, 22.0f)
                        path.g(4.0f, -4.0f)
                        path.e(14.0f)
                        path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.f(22.0f, 4.0f)
                        path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.a()
                        // The last three subpaths start at y = 11, with x stepping by 4.0 (9, 13,
                        // 17). The first of them reaches x = 7 with f calls, while the other two
                        // use e(-2.0f) first.
                        path.h(9.0f, 11.0f)
                        path.f(7.0f, 11.0f)
                        path.f(7.0f, 9.0f)
                        path.e(2.0f)
                        path.k(2.0f)
                        path.a()
                        path.h(13.0f, 11.0f)
                        path.e(-2.0f)
                        path.f(11.0f, 9.0f)
                        path.e(2.0f)
                        path.k(2.0f)
                        path.a()
                        path.h(17.0f, 11.0f)
                        path.e(-2.0f)
                        path.f(15.0f, 9.0f)
                        path.e(2.0f)
                        path.k(2.0f)
                        path.a()
                        ImageVector.a.a(builder, path.a, fill)
                        vector = builder.b()
                        ez4.a = vector
                    }
                    val gray = Gray
                    s92.a(vector, null, ly4.i(Modifier.a.a, 18.0f), gray, composer, 432, 0)
                } else {
                    composer.s()
                }
            } as (Composer, Int) -> Unit

        internal val composeLeadingIcon: (Composer, Int) -> Unit =
            pn0(-1870973242, false) { composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 3) != 2)) {
                    // The vector comes from uy2.a() rather than a local builder, so no cache field
                    // is read or written here.
                    val icon = uy2.a()
                    val gray = Gray
                    s92.a(icon, null, ly4.i(Modifier.a.a, 18.0f), gray, composer, 432, 0)
                } else {
                    composer.s()
                }
            } as (Composer, Int) -> Unit

        /**
         * Plain text-only label with the shared 6, 0, 262142 tail.
         */
        internal val composeConfirmPasswordLabel: (Composer, Int) -> Unit =
            pn0(1325562839, false) { composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 3) != 2)) {
                    yh5.b("\u786e\u8ba4\u5bc6\u7801", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.s()
                }
            } as (Composer, Int) -> Unit

        /**
         * Same body as composeLeadingIcon; only the first pn0 argument differs, so the two remain
         * separate values.
         */
        internal val composeTrailingIcon: (Composer, Int) -> Unit =
            pn0(-386463211, false) { composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 3) != 2)) {
                    val icon = uy2.a()
                    val gray = Gray
                    s92.a(icon, null, ly4.i(Modifier.a.a, 18.0f), gray, composer, 432, 0)
                } else {
                    composer.s()
                }
            } as (Composer, Int) -> Unit

        internal val composePlaceholderContent: (Composer, Int) -> Unit =
            pn0(1003965254, false) { composer: Composer, changed: Int ->
                if (!composer.z(changed and 1, (changed and 3) != 2)) {
                    composer.s()
                }
            } as (Composer, Int) -> Unit

        /**
         * Three-argument form: the mask is 0x11 and the value compared is 16. For changed = 16, 16
         * and 17 = 16, so the flag is false; for changed = 17 the result is 17, so true.
         */
        internal val composeReloadButton: (RowScope, Composer, Int) -> Unit =
            pn0(1344520879, false) { rowScope: RowScope, composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 0x11) != 16)) {
                    // Blue is the one extra argument, so this call uses the single-color tail
                    // 262138, like composeClearFilterButton.
                    yh5.b("\u91cd\u65b0\u52a0\u8f7d", null, Blue, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 262138)
                } else {
                    composer.s()
                }
            } as (RowScope, Composer, Int) -> Unit

        /**
         * Takes a LazyItemScope but applies the same 0x11 and 16 test as the row lambdas.
         */
        internal val composeAuthorText: (LazyItemScope, Composer, Int) -> Unit =
            pn0(1273479701, false) { columnScope: LazyItemScope, composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 0x11) != 16)) {
                    val textSub = TextSub
                    val fontSize = lu3.c(12)
                    val fontWeight = FontWeight.Medium
                    // Sets a gt3.j modifier, TextSub, lu3.c(12) and FontWeight.Medium together,
                    // with the tail 1597494, 0, 262056 that composeWorksText shares.
                    yh5.b("\u4f5c\u8005", gt3.j(Modifier.a.a, 0.0f, 4.0f, 0.0f, 2.0f, 5), textSub, fontSize, fontWeight, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 1597494, 0, 262056)
                } else {
                    composer.s()
                }
            } as (LazyItemScope, Composer, Int) -> Unit

        internal val composeWorksText: (LazyItemScope, Composer, Int) -> Unit =
            pn0(-631723956, false) { columnScope: LazyItemScope, composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 0x11) != 16)) {
                    val textSub = TextSub
                    val fontSize = lu3.c(12)
                    val fontWeight = FontWeight.Medium
                    // Differs from composeAuthorText only in the string and the second gt3.j
                    // value, 6.0f here versus 4.0f there.
                    yh5.b("\u4f5c\u54c1", gt3.j(Modifier.a.a, 0.0f, 6.0f, 0.0f, 2.0f, 5), textSub, fontSize, fontWeight, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 1597494, 0, 262056)
                } else {
                    composer.s()
                }
            } as (LazyItemScope, Composer, Int) -> Unit

        internal val composeClearFilterButton: (RowScope, Composer, Int) -> Unit =
            pn0(-68347063, false) { rowScope: RowScope, composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 0x11) != 16)) {
                    // Same argument pattern as composeReloadButton: Blue and the tail 262138.
                    yh5.b("\u6e05\u9664\u7b5b\u9009", null, Blue, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 262138)
                } else {
                    composer.s()
                }
            } as (RowScope, Composer, Int) -> Unit

        internal val composeBackLabel: (Composer, Int) -> Unit =
            pn0(1700010429, false) { composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 3) != 2)) {
                    // Identical to composeBackButton, including the sq.a() vector, the string and
                    // the 48, 4 tail.
                    s92.a(sq.a(), "\u8fd4\u56de", null, TextMain, composer, 48, 4)
                } else {
                    composer.s()
                }
            } as (Composer, Int) -> Unit

        internal val composeExitButton: (RowScope, Composer, Int) -> Unit =
            pn0(1894467898, false) { rowScope: RowScope, composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 0x11) != 16)) {
                    // Pink is the single set color here; the two cancel texts use 0L or TextSub in
                    // that position.
                    yh5.b("\u9000\u51fa", null, Pink, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6,
                        0, 262138)
                } else {
                    composer.s()
                }
            } as (RowScope, Composer, Int) -> Unit

        internal val composeCancelButton: (RowScope, Composer, Int) -> Unit =
            pn0(1078420668, false) { rowScope: RowScope, composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 0x11) != 16)) {
                    // Leaves the color at 0L and keeps the plain tail 262142, whereas
                    // composeCancelButtonSub passes TextSub with 262138.
                    yh5.b("\u53d6\u6d88", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.s()
                }
            } as (RowScope, Composer, Int) -> Unit

        /**
         * Takes no RowScope, unlike the exit and cancel texts, so it uses the two-argument test
         * with mask 3 and value 2.
         */
        internal val composeLogoutButton: (Composer, Int) -> Unit =
            pn0(2130454879, false) { composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 3) != 2)) {
                    // Passing FontWeight.SemiBold as the only extra argument makes the trailing values 1572870
                    // and 262078.
                    yh5.b("\u9000\u51fa\u767b\u5f55", null, 0L, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 0,
                        262078)
                } else {
                    composer.s()
                }
            } as (Composer, Int) -> Unit

        internal val composeCacheNotice: (Composer, Int) -> Unit =
            pn0(1722431264, false) { composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 3) != 2)) {
                    // Sets both TextSub and lu3.c(14), the only size of 14 here against 12 in the
                    // lazy-item texts, paired with the tail 24582, 0, 262122.
                    yh5.b("\u9000\u51fa\u540e\u4e0d\u4f1a\u5220\u9664\u672c\u5730\u7f13\u5b58\uff0c\u4e0b\u6b21\u4ecd\u53ef\u767b\u5f55\u540c\u4e00\u8d26\u53f7\u3002",
                        null, TextSub, lu3.c(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582,
                        0, 262122)
                } else {
                    composer.s()
                }
            } as (Composer, Int) -> Unit

        internal val composeUsernameTitle: (Composer, Int) -> Unit =
            pn0(1241715957, false) { composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 3) != 2)) {
                    // Same string and arguments as composeUsernameLabel, kept as its own value
                    // with a different first pn0 argument.
                    yh5.b("\u7528\u6237\u540d", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.s()
                }
            } as (Composer, Int) -> Unit

        internal val composeBioLabel: (Composer, Int) -> Unit =
            pn0(-890782562, false) { composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 3) != 2)) {
                    // Text-only label with the plain tail.
                    yh5.b("\u4e2a\u4eba\u7b80\u4ecb", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.s()
                }
            } as (Composer, Int) -> Unit

        internal val composeCancelButtonSub: (RowScope, Composer, Int) -> Unit =
            pn0(-1946875049, false) { rowScope: RowScope, composer: Composer, changed: Int ->
                if (composer.z(changed and 1, (changed and 0x11) != 16)) {
                    // Passes TextSub as its one color, hence the single-color tail 262138 instead
                    // of composeCancelButton's 262142.
                    yh5.b("\u53d6\u6d88", null, TextSub, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        6, 0, 262138)
                } else {
                    composer.s()
                }
            } as (RowScope, Composer, Int) -> Unit
    }
}
