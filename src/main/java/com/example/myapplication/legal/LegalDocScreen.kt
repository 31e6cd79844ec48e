/*
 * Builds the legal document page directly against a Composer: an outer column with the page
 * background, a top-bar row holding the back button and a weighted column with the document title,
 * a vd1.a divider call, then a list whose content comes from LegalDocLambda(0, type). It first
 * folds checks on type and onBack into a dirty mask. The list content is rebuilt only when the
 * type bits report a change or the stored value is Composer.a.a. The function then registers a
 * restart lambda that calls itself again. A @Composable overload supplies currentComposer, and
 * addLegalDocBody emits the single body item.
 */
package com.example.myapplication.legal

import com.example.myapplication.gray
import com.example.myapplication.grayLight
import com.example.myapplication.panel
import com.example.myapplication.textMain
import com.example.myapplication.textSub
import com.example.myapplication.ui.GlassIconButton
import com.example.myapplication.ui.vtoolPageBackground

import unnamed.bc4
import unnamed.bd5
import unnamed.el0
import unnamed.fm2
import unnamed.gt3
import unnamed.kq
import unnamed.lt3
import unnamed.lu3
import unnamed.ly4
import unnamed.nm2
import unnamed.nt0
import unnamed.pn0
import unnamed.po0
import unnamed.pw3
import unnamed.s7
import unnamed.si4
import unnamed.t63
import unnamed.vd1
import unnamed.vt0
import unnamed.wr2
import unnamed.x54
import unnamed.yh4
import unnamed.yh5
import unnamed.zv
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import unnamed.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

/** Page showing one legal document: a top bar with back button and title, then the scrollable text. */
fun LegalDocScreen(type: LegalDocType, onBack: () -> Unit, composer: Composer, changed: Int) {
    val screenComposer = composer.n(-2056828893)
    val applier = screenComposer.a_4
    // Bits 6 of changed describe type: when they are 0, 4 or 2 is added according to
    // screenComposer.g(type.ordinal), so type is compared through its ordinal.
    val typeDirty = if ((changed and 6) == 0) {
        changed or (if (screenComposer.g(type.ordinal)) 4 else 2)
    } else {
        changed
    }
    // onBack is handled the same way in bits 0x30, adding 32 or 16; with changed 0 and both checks
    // false, dirty is 2 or 16 = 18.
    val dirty = if ((changed and 0x30) == 0) typeDirty or (if (screenComposer.i(onBack)) 32 else 16) else typeDirty
    // The second argument is false exactly when bits 0x10 and 0x02 are set and 0x01 is clear, as
    // with the 18 above; the branch itself is chosen by the result of screenComposer.z.
    if (screenComposer.z(dirty and 1, (dirty and 0x13) != 18)) {
        val fillMaxSize = ly4.c
        val pageModifier = pw3.i(vtoolPageBackground(fillMaxSize, screenComposer, 6))
        val verticalArrangement = kq.c
        val horizontalAlignment = s7.a.m
        val columnPolicy = el0.a(verticalArrangement, horizontalAlignment, screenComposer, 0)
        // Hash, locals and modifier are read before the node is opened, then handed to the setters
        // below in the order policy, locals, hash, modifier.
        val columnHash = screenComposer.T.hashCode()
        val columnLocals = screenComposer.O()
        val columnModifier = vt0.c(screenComposer, pageModifier)
        val nodeFactory = nt0.a.b_4
        // applier is the a_4 field read once at the start, and this null check is repeated before
        // each of the three nodes.
        if (applier == null) {
            po0.f()
        }
        screenComposer.p()
        // screenComposer.S chooses between j(nodeFactory) and y(); the row and the title column
        // repeat this choice with the same nodeFactory.
        if (screenComposer.S) {
            screenComposer.j(nodeFactory)
        } else {
            screenComposer.y()
        }
        val setMeasurePolicy = nt0.a.f_2
        bd5.d(screenComposer, setMeasurePolicy, columnPolicy)
        val setLocals = nt0.a.e_3
        bd5.d(screenComposer, setLocals, columnLocals)
        val setHash = nt0.a.g
        bd5.b(screenComposer, columnHash, setHash)
        val applyHash = nt0.a.h
        bd5.c(screenComposer, applyHash)
        val setModifier = nt0.a.d_3
        bd5.d(screenComposer, setModifier, columnModifier)

        // Top bar
        val barModifier = gt3.g(zv.b(ly4.d(Modifier.a.a, 1.0f), panel, bc4.a), 4.0f, 4.0f)
        val verticalAlignment = s7.a.k
        // The row uses kq.a and s7.a.k with flag 48, while both columns reuse kq.c and s7.a.m with
        // 0.
        val rowPolicy = yh4.a(kq.a, verticalAlignment, screenComposer, 48)
        val rowHash = screenComposer.T.hashCode()
        val rowLocals = screenComposer.O()
        val rowModifier = vt0.c(screenComposer, barModifier)
        if (applier == null) {
            po0.f()
        }
        screenComposer.p()
        if (screenComposer.S) {
            screenComposer.j(nodeFactory)
        } else {
            screenComposer.y()
        }
        bd5.d(screenComposer, setMeasurePolicy, rowPolicy)
        bd5.d(screenComposer, setLocals, rowLocals)
        // Here the hash and applyHash go together to t63.a, whereas the outer column passes them
        // to bd5.b and bd5.c one after the other.
        t63.a(rowHash, screenComposer, setHash, screenComposer, applyHash)
        bd5.d(screenComposer, setModifier, rowModifier)
        // (dirty shr 3) and 0xe moves the onBack bits from 0x30 down to 0x6, so 32 becomes 4 and
        // 16 becomes 2, and 0x30000 is added on top.
        GlassIconButton(
            onBack, null, false, null, null,
            ComposableSingletons.LegalDocScreenKt.returnButtonLambda.asDecompiled(), screenComposer,
            ((dirty shr 3) and 0xe) or 0x30000, 30,
        )
        val weight = fm2(1.0f, true)
        val titlePolicy = el0.a(verticalArrangement, horizontalAlignment, screenComposer, 0)
        val titleHash = screenComposer.T.hashCode()
        val titleLocals = screenComposer.O()
        val titleModifier = vt0.c(screenComposer, weight)
        if (applier == null) {
            po0.f()
        }
        screenComposer.p()
        if (screenComposer.S) {
            screenComposer.j(nodeFactory)
        } else {
            screenComposer.y()
        }
        bd5.d(screenComposer, setMeasurePolicy, titlePolicy)
        bd5.d(screenComposer, setLocals, titleLocals)
        t63.a(titleHash, screenComposer, setHash, screenComposer, applyHash)
        bd5.d(screenComposer, setModifier, titleModifier)
        yh5.b(
            type.title, null, textMain, lu3.c(18), FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null,
            screenComposer, 1597440, 0, 262058,
        )
        // These two T(true) calls, together with the last one in this branch, match the three p()
        // calls for the title column, the row and the outer column, innermost first, so their
        // count and order must stay aligned with the openings.
        screenComposer.T(true)
        screenComposer.T(true)

        vd1.a(null, 0.5f, grayLight, screenComposer, 48, 1)

        // Document body
        val contentPadding = lt3(20.0f, 16.0f, 20.0f, 16.0f)
        // True when the type bits recorded 4, meaning screenComposer.g(type.ordinal) returned
        // true; for example, dirty 0x14 gives 0x14 and 0xe = 4, so a new type gets a new
        // LegalDocLambda.
        val typeChanged = (dirty and 0xe) == 4
        var content = screenComposer.e()
        if (typeChanged || content == Composer.a.a) {
            content = LegalDocLambda(0, type)
            screenComposer.B(content)
        }
        @Suppress("UNCHECKED_CAST")
        nm2.a(
            fillMaxSize, null, contentPadding, null, null, null, false, null,
            content as (wr2) -> Unit, screenComposer, 390, 506,
        )
        screenComposer.T(true)
    } else {
        screenComposer.s()
    }
    // When V() returns a scope, its d field gets a lambda that calls this function again with the
    // same type and onBack, and with changed that has bit 1 set and is passed through si4.a.
    val restartScope = screenComposer.V()
    if (restartScope != null) {
        restartScope.d = { restartComposer: Composer, _: Int ->
            LegalDocScreen(type, onBack, restartComposer, si4.a(changed or 1))
        }
    }
}

/**
 * Composable entry point: it passes currentComposer and changed 0, so the bits for both type and
 * onBack come from the g and i checks.
 */
@Composable
@JvmName("LegalDocScreenComposable")
fun LegalDocScreen(type: LegalDocType, onBack: () -> Unit) = LegalDocScreen(type, onBack, currentComposer, 0)

/** Adds the single list item: effective date, contact hint and the document text. */
internal fun addLegalDocBody(type: LegalDocType, scope: wr2) {
    // wr2.d receives the scope, null, a pn0 lambda and 3, and the lambda runs its body only when
    // composer.z returns true.
    wr2.d(scope, null, pn0(-171394450, true) { _: LazyItemScope, composer: Composer, changed: Int ->
        if (composer.z(changed and 1, (changed and 0x11) != 16)) {
            // This size-12 gray line comes first; the contact hint below is also size 12, but uses
            // textSub and a line value of 18.
            yh5.b(
                "生效日期：2026年9月3日  ·  版本 1.4",
                null, gray, lu3.c(12), null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 24576, 0, 262122,
            )
            val modifier = Modifier.a.a
            // The values 6.0f, 16.0f and finally 40.0f pass through ly4.f to x54.a, between the
            // texts and after the last one.
            x54.a(composer, ly4.f(modifier, 6.0f))
            yh5.b(
                "如有疑问可通过应用内「意见反馈」联系我们。",
                null, textSub, lu3.c(12), null, 0L, null, lu3.c(18), 0, false, 0, 0, null,
                composer, 24582, 48, 260074,
            )
            x54.a(composer, ly4.f(modifier, 16.0f))
            // type.body() selects the text for the enum value, which is set in textMain at size 14
            // with a line value of 22.
            yh5.b(
                type.body(),
                null, textMain, lu3.c(14), null, 0L, null, lu3.c(22), 0, false, 0, 0, null,
                composer, 24576, 48, 260074,
            )
            x54.a(composer, ly4.f(modifier, 40.0f))
        } else {
            composer.s()
        }
    }, 3)
}
