/*
 * Acts on a chosen reward: an owned item is equipped and any other item is redeemed, and on
 * success either reply replaces the whole check-in state.
 */
package com.example.myapplication.profile

import androidx.compose.runtime.MutableState
import com.example.myapplication.api.PointsEquipRequest
import com.example.myapplication.api.PointsRedeemRequest
import com.example.myapplication.api.RetrofitClient
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun redeemReward(
    item: PointRewardItem,
    auth: String,
    onMessage: (String) -> Unit,
    stateDelegate: MutableState<CheckInUiState>,
    redeemTargetDelegate: MutableState<PointRewardItem?>
) {
    try {
        if (item.owned) {
            // Only kind "frame" maps to the frame slot, and any other kind, such as "badge" or
            // null, is equipped as title.
            val slot = if (item.kind == "frame") "frame" else "title"
            val response = RetrofitClient.apiService.pointsEquip(
                auth,
                PointsEquipRequest(slot, item.id)
            )
            val body = response.body()
            val data = body?.data
            if (response.isSuccessful && body?.code == 200 && data != null) {
                stateDelegate.value = data.toUiState()
                onMessage("已装备")
            } else {
                // The server's own message wins, and apiMessage with the fallback text is used
                // only when the body or its message is null.
                onMessage(body?.message ?: RetrofitClient.apiMessage(response, "操作失败"))
            }
        } else {
            val response = RetrofitClient.apiService.pointsRedeem(
                auth,
                PointsRedeemRequest(item.id)
            )
            val body = response.body()
            val data = body?.data
            if (response.isSuccessful && body?.code == 200 && data != null) {
                stateDelegate.value = data.toUiState()
                onMessage("兑换成功")
            } else {
                onMessage(body?.message ?: RetrofitClient.apiMessage(response, "兑换失败"))
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        onMessage("网络连接失败")
    } finally {
        redeemTargetDelegate.value = null
    }
}
