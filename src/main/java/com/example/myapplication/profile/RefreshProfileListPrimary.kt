package com.example.myapplication.profile

import com.example.myapplication.api.UserInfo
import unnamed.*
import androidx.compose.foundation.lazy.LazyListState

internal suspend fun refreshProfileListPrimary(
    profileListState: LazyListState,
    currentUser: UserInfo?
) {
    // Users with admin desk access get one extra item ahead of the target slot.
    val adminExtraCount = if (currentUser?.canUseAdminDesk == true) 1 else 0
    // Four tail slots, plus one for admin desk users: 4, or 5 with access.
    val tailSlotCount = 4 + adminExtraCount
    profileListState.f(tailSlotCount)
}
