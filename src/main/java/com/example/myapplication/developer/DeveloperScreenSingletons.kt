/*
 * Holds one fixed composable lambda for each piece of developer-screen content: a back icon,
 * button labels, dialog titles and messages, list headers, banners and step lists for the creator
 * hub, application, status and review pages. Each lambda is wrapped by pn0 with its own integer
 * key and stored in an object val, so callers receive the same instance every time. Every body
 * first passes bits of changed to composer.z and then either draws its content or calls
 * composer.s(). hubTagline and swipeDeleteBackground also build layout nodes by hand, with paired
 * start and end calls on the composer.
 */
package com.example.myapplication.developer

import com.example.myapplication.textMain
import com.example.myapplication.textSub
import com.example.myapplication.orange
import com.example.myapplication.pink
import com.example.myapplication.blue
import com.example.myapplication.panel
import com.example.myapplication.ui.catalog.CatalogSteps
import unnamed.a92
import unnamed.bc4
import unnamed.bd5
import unnamed.el0
import unnamed.fm2
import unnamed.gt3
import unnamed.iq
import unnamed.kq
import unnamed.lu3
import unnamed.ly4
import unnamed.nt0
import unnamed.pn0
import unnamed.po0
import unnamed.q00
import unnamed.rh4
import unnamed.s7
import unnamed.s92
import unnamed.sq
import unnamed.vt0
import unnamed.x54
import unnamed.xi0
import unnamed.yh4
import unnamed.yh5
import unnamed.zv
import unnamed.*
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * Composable lambdas of the developer screens, created once and reused.
 */
object DeveloperScreenSingletons {
    /**
     * The first argument to pn0 is the lambda's key. Every lambda in this object passes a different
     * one, so a new lambda needs a new number. For these two-parameter lambdas the test masks the low two bits of
     * changed: 2 gives false for the second argument, while 0, 1 and 3 give true.
     */
    internal val backIcon: (Composer, Int) -> Unit = pn0(1957853404, false) { composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 3) != 2)) {
            // The icon call passes a null third argument and ends with 48, 4, while deleteIcon
            // passes a sized modifier and ends with 3504, 0.
            s92.a(sq.a(), "返回", null, textMain, composer, 48, 4)
        } else {
            composer.s()
        }
    }

    /**
     * Three-parameter lambdas test bits 0 and 4 of changed (mask 0x11). Only 16 (bit 4 set, bit 0
     * clear) gives false for the second argument; 0, 1 and 17 give true.
     */
    internal val reloadLabel: (RowScope, Composer, Int) -> Unit = pn0(-30473394, false) { buttonScope: RowScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            // Same call shape as previousStepLabel and nextStepLabel: text, blue and 6, 0, 262138,
            // with every other slot at its zero or null value.
            yh5.b(
                "重新加载", null, blue, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 6, 0, 262138
            )
        } else {
            composer.s()
        }
    }

    internal val hubTitle: (LazyItemScope, Composer, Int) -> Unit = pn0(1230747195, false) { scope: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            // The heading uses a size of lu3.c(28) and SemiBold. pendingHeading and hubTagline use
            // the same flags 1597446 and 262058 with sizes 24 and 18.
            yh5.b(
                "创作者中心", null, textMain, lu3.c(28), FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 1597446, 0, 262058
            )
        } else {
            composer.s()
        }
    }

    internal val hubTagline: (LazyItemScope, Composer, Int) -> Unit = pn0(231689075, false) { scope: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            yh5.b(
                "从灵感，到腕上作品", null, textMain, lu3.c(18), FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 1597446, 0, 262058
            )
            // The same companion value is the base for both spacers in this lambda, including the
            // one inside each card.
            val companion = Modifier.a.a
            // Adds a gap of 14.0f between the tagline and the row of step cards.
            x54.a(composer, ly4.f(companion, 14.0f))
            // The row's modifier is ly4.d with 1.0f, which the node setup below passes through
            // vt0.c.
            val modifier = ly4.d(companion, 1.0f)
            // The row is built from this list, so its order sets both the card order and the
            // number shown on each card.
            val landingOnboardingSteps = listOf(
                "申请创作者",
                "提交作品",
                "审核后上架"
            )
            // The row policy combines kq.g(12.0f, true, iq()) with s7.a.j. The per-card policy
            // below is built with el0.a and s7.a.m.
            val measurePolicy = yh4.a(kq.g(12.0f, true, iq()), s7.a.j, composer, 6)
            // Emit the row node that holds one card per step
            val keyHash = composer.t().hashCode()
            // The local map and the key hash are both read before composer.p() starts the node,
            // and they are written into it by the bd5 calls that follow.
            val localMap = composer.w()
            val modifier2 = vt0.c(composer, modifier)
            val generator = nt0.a.b_4
            // The same null check on composer.q() comes before composer.p() in all three node
            // blocks in this object.
            if (composer.q() == null) {
                po0.f()
            }
            composer.p()
            // On each pass exactly one of j(generator) and y() runs, depending on composer.k().
            if (composer.k()) composer.j(generator) else composer.y()
            // The five bd5 calls use the same nt0.a keys in the same order in every node block
            // here: policy, local map, key hash, h, then modifier.
            bd5.d(composer, nt0.a.f_2, measurePolicy)
            bd5.d(composer, nt0.a.e_3, localMap)
            bd5.b(composer, keyHash, nt0.a.g)
            bd5.c(composer, nt0.a.h)
            bd5.d(composer, nt0.a.d_3, modifier2)
            // The group opened here is closed by composer.A() after the loop, before the row's own
            // H() call.
            composer.J(655189805)
            // withIndex yields 0, 1 and 2 for the three steps, and the card number is derived from
            // these values.
            for ((index, step) in landingOnboardingSteps.withIndex()) {
                // Every card gets the same modifier: fm2(1.0f, true), then zv.b with the panel
                // color and rh4.a(18.0f), then gt3.f with 14.0f.
                val cardModifier = gt3.f(
                    zv.b(
                        fm2(1.0f, true),
                        panel,
                        rh4.a(18.0f)
                    ),
                    14.0f
                )
                // The policy is rebuilt on each iteration with the same inputs, so all three
                // columns share identical settings.
                val columnPolicy = el0.a(
                    kq.c,
                    s7.a.m,
                    composer,
                    0
                )
                // Emit the column node of a single step card
                val keyHash2 = composer.t().hashCode()
                val localMap2 = composer.w()
                val modifier3 = vt0.c(composer, cardModifier)
                val generator2 = nt0.a.b_4
                if (composer.q() == null) {
                    po0.f()
                }
                composer.p()
                if (composer.k()) composer.j(generator2) else composer.y()
                bd5.d(composer, nt0.a.f_2, columnPolicy)
                bd5.d(composer, nt0.a.e_3, localMap2)
                bd5.b(composer, keyHash2, nt0.a.g)
                bd5.c(composer, nt0.a.h)
                bd5.d(composer, nt0.a.d_3, modifier3)
                // The literal "0" is joined to index + 1, so the cards read "01", "02" and "03".
                // The number is drawn in blue at size 22 and Bold.
                yh5.b(
                    "0" + (index + 1), null, blue, lu3.c(22), FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 1597440, 0, 262058
                )
                // Adds a gap of 8.0f between the card number and the step text.
                x54.a(composer, ly4.f(companion, 8.0f))
                // The step text passes lu3.c(12) and lu3.c(18) with flags 24576, 48, 260074.
                // hubIntro and the second text of pendingHeading use the same shape with 13 and 21
                // and with 14 and 22.
                yh5.b(
                    step, null, textMain, lu3.c(12), null, 0L, null, lu3.c(18), 0, false, 0, 0, null,
                    composer, 24576, 48, 260074
                )
                // Closes this card's column. Each iteration opens exactly one node and closes it
                // here, so the row ends up with three columns in list order.
                composer.H()
            }
            // Ends the group opened by J(655189805). This call must come before the row's H() so
            // that the nesting stays balanced.
            composer.A()
            // Closes the row node that was started before the loop.
            composer.H()
        } else {
            composer.s()
        }
    }

    /**
     * A single paragraph in textSub at size 13 with lu3.c(21) in the eighth slot. Nothing else is
     * emitted.
     */
    internal val hubIntro: (LazyItemScope, Composer, Int) -> Unit = pn0(-1591498188, false) { scope: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            yh5.b(
                "表盘和应用，都能成为你的作品。申请通过后，即可上传、保存草稿并追踪审核进度。",
                null, textSub, lu3.c(13), null, 0L, null, lu3.c(21), 0, false, 0, 0, null,
                composer, 24582, 48, 260074
            )
        } else {
            composer.s()
        }
    }

    internal val applySteps: (LazyItemScope, Composer, Int) -> Unit = pn0(-2090330084, false) { scope: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            // Passes four fixed labels to CatalogSteps with null, 6 and 2. statusSteps uses the
            // same call with a different set of four labels.
            CatalogSteps(
                listOf(
                    "填写申请",
                    "资质审核",
                    "上传作品",
                    "上架"
                ),
                null,
                composer,
                6,
                2
            )
        } else {
            composer.s()
        }
    }

    internal val submitLabel: (RowScope, Composer, Int) -> Unit = pn0(-2112888400, false) { buttonScope: RowScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            // The color argument is 0L here, unlike the blue labels at 60 and 264. It keeps the
            // bold weight FontWeight.SemiBold.
            yh5.b(
                "提交申请", null, 0L, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 1572870, 0, 262078
            )
        } else {
            composer.s()
        }
    }

    internal val reviewingBanner: (LazyItemScope, Composer, Int) -> Unit = pn0(1865719902, false) { scope: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            // The banner gets orange, the value from a92.a(), a title string and a body string,
            // with flags 3456.
            StatusBanner(
                orange,
                a92.a(),
                "开发者资质审核中",
                "预计 1–3 个工作日，通过后会开放上传入口。",
                composer,
                3456
            )
        } else {
            composer.s()
        }
    }

    internal val pendingHeading: (LazyItemScope, Composer, Int) -> Unit = pn0(2087520245, false) { scope: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            // Emits two texts separated by an 8.0f spacer: a heading in textMain at size 24 and
            // SemiBold, then a line in textSub.
            yh5.b(
                "正在看你的申请", null, textMain, lu3.c(24), FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 1597446, 0, 262058
            )
            x54.a(composer, ly4.f(Modifier.a.a, 8.0f))
            yh5.b(
                "大约 1–3 个工作日。通过后就能上传。", null, textSub, lu3.c(14), null, 0L, null, lu3.c(22),
                0, false, 0, 0, null, composer, 24582, 48, 260074
            )
        } else {
            composer.s()
        }
    }

    internal val statusSteps: (LazyItemScope, Composer, Int) -> Unit = pn0(497259292, false) { scope: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            // Same argument shape as applySteps; only the four list entries differ.
            CatalogSteps(
                listOf(
                    "已提交",
                    "等待审核",
                    "开通上传",
                    "作品上架"
                ),
                null,
                composer,
                6,
                2
            )
        } else {
            composer.s()
        }
    }

    /**
     * Identical to nextStepLabel apart from the text, which is drawn in blue.
     */
    internal val previousStepLabel: (RowScope, Composer, Int) -> Unit = pn0(-1177743574, false) { buttonScope: RowScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            yh5.b(
                "上一步", null, blue, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 6, 0, 262138
            )
        } else {
            composer.s()
        }
    }

    internal val nextStepLabel: (RowScope, Composer, Int) -> Unit = pn0(-632788973, false) { buttonScope: RowScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            yh5.b(
                "下一步 →", null, blue, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 6, 0, 262138
            )
        } else {
            composer.s()
        }
    }

    internal val finishLabel: (RowScope, Composer, Int) -> Unit = pn0(2031949803, false) { buttonScope: RowScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            // Uses the same layout as the blue labels, but with color 0L and a final 262142
            // instead of 262138. Most of the dialog texts below use this 0L form.
            yh5.b(
                "完成", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 6, 0, 262142
            )
        } else {
            composer.s()
        }
    }

    /**
     * A two-parameter title lambda, so its body runs unless changed has 2 in its low two bits.
     */
    internal val codesGeneratedTitle: (Composer, Int) -> Unit = pn0(-1347813744, false) { composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 3) != 2)) {
            yh5.b(
                "激活码已生成", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 6, 0, 262142
            )
        } else {
            composer.s()
        }
    }

    internal val reviewHeader: (LazyItemScope, Composer, Int) -> Unit = pn0(-1812264098, false) { scope: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            // Shows HeroCard with three literal strings and flags 438. It receives no data from
            // the list scope.
            HeroCard(
                "审核",
                "运营审核台",
                "后端未接通前，用此页模拟「我们审核」。正式上线后仅内部账号可见。",
                composer,
                438
            )
        } else {
            composer.s()
        }
    }

    internal val applicationsSectionLabel: (LazyItemScope, Composer, Int) -> Unit = pn0(148406023, false) { scope: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            // applicationsSectionLabel and listingsSectionLabel differ only in the text they pass
            // to SectionLabel.
            SectionLabel("开发者申请", composer, 6)
        } else {
            composer.s()
        }
    }

    internal val listingsSectionLabel: (LazyItemScope, Composer, Int) -> Unit = pn0(74821445, false) { scope: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            SectionLabel("作品上架审核", composer, 6)
        } else {
            composer.s()
        }
    }

    internal val noSubmissionsHint: (LazyItemScope, Composer, Int) -> Unit = pn0(2126641507, false) { scope: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            // Passes a fixed text to EmptyHint.
            EmptyHint("暂无作品提交。", composer, 6)
        } else {
            composer.s()
        }
    }

    internal val swipeDeleteBackground: (RowScope, Composer, Int) -> Unit = pn0(-750400803, false) { buttonScope: RowScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            // The background modifier is zv.b(ly4.c, pink, bc4.a), which gt3.j then extends with
            // 20.0f in its first float slot, zeros in the other three and a final 14.
            val actionRowModifier = gt3.j(
                zv.b(
                    ly4.c,
                    pink,
                    bc4.a
                ),
                20.0f,
                0.0f,
                0.0f,
                0.0f,
                14
            )
            // The box policy is q00.d(s7.a.d, false). This block wraps a single child, so unlike
            // the row it has no J/A group.
            val boxMeasurePolicy = q00.d(s7.a.d, false)
            // Emit the box node around the label
            val keyHash = composer.t().hashCode()
            val localMap = composer.w()
            val modifier = vt0.c(composer, actionRowModifier)
            val generator = nt0.a.b_4
            if (composer.q() == null) {
                po0.f()
            }
            composer.p()
            if (composer.k()) composer.j(generator) else composer.y()
            bd5.d(composer, nt0.a.f_2, boxMeasurePolicy)
            bd5.d(composer, nt0.a.e_3, localMap)
            bd5.b(composer, keyHash, nt0.a.g)
            bd5.c(composer, nt0.a.h)
            bd5.d(composer, nt0.a.d_3, modifier)
            // The delete label uses Color.c, the same value passed to the delete icon at 509. Keep
            // the two in step so both delete controls match.
            yh5.b(
                "删除", null, Color.c, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 1573254, 0, 262074
            )
            // Closes the box node opened above, after its only child.
            composer.H()
        } else {
            composer.s()
        }
    }

    /**
     * Drawn in pink with the same flags as the blue labels. withdrawConfirmLabel follows the same
     * pattern.
     */
    internal val deleteConfirmLabel: (RowScope, Composer, Int) -> Unit = pn0(-166047637, false) { buttonScope: RowScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            yh5.b(
                "删除", null, pink, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 6, 0, 262138
            )
        } else {
            composer.s()
        }
    }

    internal val deleteCancelLabel: (RowScope, Composer, Int) -> Unit = pn0(-146506515, false) { buttonScope: RowScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            yh5.b(
                "取消", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 6, 0, 262142
            )
        } else {
            composer.s()
        }
    }

    /**
     * Same body as deleteCancelLabel and withdrawCancelLabel. Only the pn0 key differs, so each
     * cancel button keeps its own lambda.
     */
    internal val generateCancelLabel: (RowScope, Composer, Int) -> Unit = pn0(-326045832, false) { buttonScope: RowScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            yh5.b(
                "取消", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 6, 0, 262142
            )
        } else {
            composer.s()
        }
    }

    /**
     * deleteTitle and deleteMessage together form the text of the delete dialog, both in the plain
     * 0L form.
     */
    internal val deleteTitle: (Composer, Int) -> Unit = pn0(-234681584, false) { composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 3) != 2)) {
            yh5.b(
                "删除作品？", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 6, 0, 262142
            )
        } else {
            composer.s()
        }
    }

    internal val deleteMessage: (Composer, Int) -> Unit = pn0(-224911023, false) { composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 3) != 2)) {
            yh5.b(
                "删除后无法恢复", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 6, 0, 262142
            )
        } else {
            composer.s()
        }
    }

    internal val withdrawConfirmLabel: (RowScope, Composer, Int) -> Unit = pn0(1869183034, false) { buttonScope: RowScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            yh5.b(
                "确认撤回", null, pink, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 6, 0, 262138
            )
        } else {
            composer.s()
        }
    }

    internal val withdrawCancelLabel: (RowScope, Composer, Int) -> Unit = pn0(845947055, false) { buttonScope: RowScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            yh5.b(
                "取消", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 6, 0, 262142
            )
        } else {
            composer.s()
        }
    }

    internal val generateLabel: (RowScope, Composer, Int) -> Unit = pn0(1631944945, false) { buttonScope: RowScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            yh5.b(
                "生成", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 6, 0, 262142
            )
        } else {
            composer.s()
        }
    }

    internal val generateTitle: (Composer, Int) -> Unit = pn0(-744132372, false) { composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 3) != 2)) {
            yh5.b(
                "批量生成激活码", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 6, 0, 262142
            )
        } else {
            composer.s()
        }
    }

    /**
     * This text only displays the range 1 to 500. Nothing in this lambda reads or checks a count.
     */
    internal val countHint: (Composer, Int) -> Unit = pn0(1325271099, false) { composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 3) != 2)) {
            yh5.b(
                "数量 1～500", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 6, 0, 262142
            )
        } else {
            composer.s()
        }
    }

    internal val newCodesOkLabel: (RowScope, Composer, Int) -> Unit = pn0(-197418020, false) { buttonScope: RowScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            yh5.b(
                "好的", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 6, 0, 262142
            )
        } else {
            composer.s()
        }
    }

    internal val newCodesTitle: (Composer, Int) -> Unit = pn0(54001537, false) { composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 3) != 2)) {
            yh5.b(
                "新激活码", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 6, 0, 262142
            )
        } else {
            composer.s()
        }
    }

    /**
     * Draws the xi0.a() icon, sized by ly4.i with 16.0f, with flags 3504 and 0.
     */
    internal val deleteIcon: (Composer, Int) -> Unit = pn0(-1319806299, false) { composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 3) != 2)) {
            val icon = xi0.a()
            val xRep = Color.c
            // The icon passes the same text, "删除", as the delete labels, as its second argument.
            s92.a(icon, "删除", ly4.i(Modifier.a.a, 16.0f), xRep, composer, 3504, 0)
        } else {
            composer.s()
        }
    }
}
