/*
 * Renders one entry of a lazy list of developer listings for review, from the item scope, the
 * entry index and a change mask. It folds checks on scope and index into that mask, then either
 * builds the entry or takes the else branch at the end. An entry is two nested groups set up by
 * the same sequence of calls. The outer group holds a ListingCard for items[index], an 8.0F gap
 * and the inner group. The inner group holds three SmallAction buttons, each a remembered
 * ReviewDeskApproveAction, ReviewDeskRejectAction or ReviewDeskPendingAction that sends the item's
 * id and a ReviewStatus through onSetListing.
 */
package com.example.myapplication.developer

import com.example.myapplication.green
import com.example.myapplication.orange
import com.example.myapplication.pink

import unnamed.bd5
import unnamed.el0
import unnamed.iq
import unnamed.kq
import unnamed.ly4
import unnamed.nt0
import unnamed.po0
import unnamed.s7
import unnamed.vt0
import unnamed.x54
import unnamed.yh4
import unnamed.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ReviewDeskItemsContent(
    private val items: List<DeveloperListing>,
    private val onSetListing: (String, ReviewStatus, String) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var localLayoutInflater = changed
        // Only when both 0x6 bits of changed are clear does the mask get 4 if composer.I(scope)
        // returns true, or 2 if it returns false.
        if (localLayoutInflater and 0x6 == 0) {
            localLayoutInflater = localLayoutInflater or if (composer.I(scope) ) { 4 } else { 2 }
        }
        // Same pattern for the index in the 0x30 bits, adding 32 or 16.
        if (localLayoutInflater and 0x30 == 0) {
            localLayoutInflater = localLayoutInflater or if (composer.g(index) ) { 32 } else { 16 }
        }
        // Example: changed = 0 with both checks false gives 2 or 16 = 18, and 18 and 0x93 = 18,
        // which is not 146, so the second argument is true. It is false only when the masked bits
        // are exactly 0x80, 0x10 and 0x2.
        if (composer.z(localLayoutInflater and 0x1 , localLayoutInflater and 0x93 != 146)) {
            // Indexing throws IndexOutOfBoundsException if index is not below items.size.
            val item = items[index]
            composer.J(1239302532)
            val policy = el0.a(kq.c, s7.a.m, composer, 0)
            val keyHash = java.lang.Long.hashCode(composer.t())
            val localMap = composer.w()
            val baseModifier = Modifier.a.a
            val modifier = vt0.c(composer, baseModifier)
            val createNode = nt0.a.b_4
            // When composer.q() returns null, po0.f() runs and none of the entry's content is
            // built; the inner group repeats this check.
            if (composer.q() == null) {
                po0.f()
            } else {
                composer.p()
                if (composer.k() ) {
                    composer.j(createNode)
                } else {
                    composer.y()
                }
                // The nt0.a values are kept in locals so the inner group can reuse the same ones
                // with its own policy, local map, key hash and modifier.
                val setPolicy = nt0.a.f_2
                bd5.d(composer, setPolicy, policy)
                val setLocalMap = nt0.a.e_3
                bd5.d(composer, setLocalMap, localMap)
                val setKeyHash = nt0.a.g
                bd5.b(composer, keyHash, setKeyHash)
                val onReuse = nt0.a.h
                bd5.c(composer, onReuse)
                val setModifier = nt0.a.d_3
                bd5.d(composer, setModifier, modifier)
                ListingCard(item, null, null, null, composer, 0, 0xe)
                x54.a(composer, ly4.f(baseModifier, 8.0F ))
                // The inner group computes its own policy, key hash, local map and modifier, but
                // shares createNode and the setters with the outer group.
                val actionsPolicy = yh4.a(kq.g(8.0F , true, iq()), s7.a.j, composer, 0x6)
                val actionsKeyHash = java.lang.Long.hashCode(composer.t())
                val actionsLocalMap = composer.w()
                val actionsModifier = vt0.c(composer, baseModifier)
                if (composer.q() == null) {
                    po0.f()
                } else {
                    composer.p()
                    if (composer.k() ) {
                        composer.j(createNode)
                    } else {
                        composer.y()
                    }
                    bd5.d(composer, setPolicy, actionsPolicy)
                    bd5.d(composer, setLocalMap, actionsLocalMap)
                    // Here iq.d takes the key hash and the reuse value in place of the bd5.b and
                    // bd5.c pair used for the outer group.
                    iq.d(actionsKeyHash, composer, setKeyHash, composer, onReuse)
                    bd5.d(composer, setModifier, actionsModifier)
                    // Each action lambda is remembered and recreated only when its inputs change.
                    val approveChanged = composer.I(onSetListing) or composer.i(item)
                    var approveAction: Any? = composer.e()
                    val empty = Composer.a.a
                    // Rebuilt when onSetListing or item changed, or when the slot still holds the
                    // empty value Composer.a.a.
                    if (approveChanged || approveAction == empty) {
                        approveAction = ReviewDeskApproveAction(onSetListing, item)
                        composer.B(approveAction)
                    }
                    SmallAction(
                        "上架",
                        green,
                        approveAction as () -> Unit,
                        composer,
                        0x6,
                    )
                    // Same test as for the approve action, with its own slot value and a
                    // ReviewDeskRejectAction.
                    val rejectChanged = composer.I(onSetListing) or composer.i(item)
                    var rejectAction: Any? = composer.e()
                    if (rejectChanged || rejectAction == empty) {
                        rejectAction = ReviewDeskRejectAction(onSetListing, item)
                        composer.B(rejectAction)
                    }
                    SmallAction(
                        "驳回",
                        pink,
                        rejectAction as () -> Unit,
                        composer,
                        0x6,
                    )
                    // Same test again, producing a ReviewDeskPendingAction.
                    val pendingChanged = composer.I(onSetListing) or composer.i(item)
                    var pendingAction: Any? = composer.e()
                    if (pendingChanged || pendingAction == empty) {
                        pendingAction = ReviewDeskPendingAction(onSetListing, item)
                        composer.B(pendingAction)
                    }
                    SmallAction(
                        "改回审核中",
                        orange,
                        pendingAction as () -> Unit,
                        composer,
                        0x6,
                    )
                    // These closing calls run only on the path where both groups were built; the
                    // po0.f() branches skip them.
                    composer.H()
                    composer.H()
                    composer.A()
                }
            }
        } else {
            // Reached when composer.z returns false; no entry content is emitted.
            composer.s()
        }
    }
}
