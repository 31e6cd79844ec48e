/*
 * Draws one user entry of a lazy list as a rounded panel row, with the username above the email on
 * the left and a role button on the right. The row keeps no state of its own. Its click handler is
 * built from this row's user and roleTarget, and the busy flag decides whether the button can be
 * pressed.
 */
package com.example.myapplication.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.api.UserInfo
import com.example.myapplication.panel
import com.example.myapplication.textMain
import com.example.myapplication.textSub

@Composable
internal fun LazyItemScope.AdminDeskRoleRow(
    items: List<UserInfo>,
    index: Int,
    roleTarget: MutableState<Pair<UserInfo, Boolean>?>,
    busy: MutableState<Boolean>
) {
    // Indexes the list directly, so index must lie within items or this throws.
    val m = items[index]
    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(panel)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 lets the text column take all the width left over after the button.
        Column(Modifier.weight(1f)) {
            Text(
                m.username,
                color = textMain,
                fontWeight = FontWeight.Medium
            )
            Text(
                m.email,
                color = textSub,
                fontSize = 12.sp
            )
        }
        // The button is disabled while busy is true, and a new handler is built for this user on
        // every recomposition.
        TextButton(
            onClick = RoleToggleAction(m, roleTarget),
            enabled = !busy.value
        ) {
            Text("权限")
        }
    }
}
