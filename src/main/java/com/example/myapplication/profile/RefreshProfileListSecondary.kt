package com.example.myapplication.profile

import com.example.myapplication.api.UserInfo
import unnamed.*
import androidx.compose.foundation.lazy.LazyListState

internal suspend fun refreshProfileListSecondary(
    profileListState: LazyListState,
    currentUser: UserInfo?
) {
    // Users with admin desk access get one extra item ahead of the target slot.
    val adminExtraCount = if (currentUser?.canUseAdminDesk == true) 1 else 0
    // Same count as the primary refresh: 4 normally, 5 with admin desk access.
    val tailSlotCount = 4 + adminExtraCount
    profileListState.f(tailSlotCount)
}
