/*
 * Builds the row content for a role toggle. Founders get the remove-permission text in pink, and
 * other users get the make-reviewer text in blue.
 */
package com.example.myapplication.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.myapplication.api.UserInfo
import com.example.myapplication.blue
import com.example.myapplication.pink

internal fun roleToggleLabel(
    user: UserInfo,
): @Composable RowScope.() -> Unit = {
    Text(if (user.isFounder) "取消权限" else "设为审核员", color = if (user.isFounder) pink else blue)
}
