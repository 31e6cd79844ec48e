/*
 * Copies the updated user's username, bio, avatar and banner into the profile state, then passes
 * the user to the callback.
 */
package com.example.myapplication.profile

import com.example.myapplication.api.UserInfo
import com.example.myapplication.api.UserProfileData
import androidx.compose.runtime.MutableState

internal fun applyUserUpdate(
    user: UserInfo,
    onUserUpdated: (UserInfo) -> Unit,
    profile: MutableState<UserProfileData>
) {
    // A null current profile skips the copy and passes null to writeProfileData.
    writeProfileData(
        profile,
        readProfileData(profile)?.copy(
            username = user.username,
            bio = user.bio,
            avatar = user.avatar,
            banner = user.banner
        )
    )
    onUserUpdated(user)
}
