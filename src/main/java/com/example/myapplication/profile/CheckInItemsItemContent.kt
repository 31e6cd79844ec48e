/*
 * Renders one reward row of a lazy list: the index picks a PointRewardItem from items and shows it
 * as a RewardCard, enabled when owned or affordable. The four-argument invoke unboxes its
 * arguments and forwards them to the typed invoke.
 */
package com.example.myapplication.profile

import unnamed.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class CheckInItemsItemContent(
    private val items: List<Any?>,
    private val stateDelegate: MutableState<CheckInUiState>,
    private val redeemTargetDelegate: MutableState<PointRewardItem?>,
) : (Any?, Any?, Any?, Any?) -> Any? {
    fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var localChanged = changed
        // When bits 6 of changed are clear, they are filled with 4 or 2 depending on
        // composer.I(scope).
        if ((changed and 6) == 0) {
            localChanged = localChanged or if (composer.I(scope)) 4 else 2
        }
        if ((changed and 48) == 0) {
            localChanged = localChanged or if (composer.g(index)) 32 else 16
        }
        // The body runs only if composer.z accepts bit 1 and whether bits 147 differ from 146;
        // otherwise composer.s is called.
        if (composer.z(localChanged and 1, (localChanged and 147) != 146)) {
            val item = items[index] as PointRewardItem
            composer.J(-1874751218)
            // With points 120, an unowned item costing 100 is enabled, but one costing 150 is not.
            val enabled = item.owned || checkInState(stateDelegate).points >= item.cost
            // Reuse the remembered redeem action unless the item changed
            val itemChanged = composer.I(item)
            var action: Any? = composer.e()
            if (itemChanged || action == Composer.a.a) {
                action = RedeemTargetSelection(item, redeemTargetDelegate)
                composer.B(action)
            }
            RewardCard(item, enabled, action as () -> Unit, composer, 0)
            composer.A()
        } else {
            composer.s()
        }
    }

    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        // Arguments of other types throw ClassCastException.
        invoke(scope as LazyItemScope, (index as Number).toInt(), composer as Composer, (changed as Number).toInt())
        return Unit
    }
}
