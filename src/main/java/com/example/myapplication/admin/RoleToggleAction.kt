/*
 * A click callback that queues a role change by storing the user paired with the opposite of their
 * isFounder flag.
 */
package com.example.myapplication.admin

import androidx.compose.runtime.MutableState
import com.example.myapplication.api.UserInfo

internal class RoleToggleAction(
    private val user: UserInfo,
    private val roleTarget: MutableState<Pair<UserInfo, Boolean>?>,
) : () -> Unit {
    override operator fun invoke() {
        roleTarget.value = user to !user.isFounder
    }
}
