/*
 * Composable dialogs for the profile area handle a password change, a feedback submission and a
 * device list notice, and two plain functions open the system share sheet with text. Each network
 * dialog keeps its input, a loading flag and an optional error message in remembered state. Its
 * confirm button checks the input locally, sets loading, and launches a coroutine that calls the
 * Retrofit API service with a "Bearer" header built from the token. A reply counts as success only
 * when the HTTP call succeeds and the body code is 200. Success shows a toast and calls onDismiss,
 * and any other outcome puts a message under the fields.
 */
package com.example.myapplication.profile

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.api.ChangePasswordRequest
import com.example.myapplication.api.FeedbackRequest
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.blue
import com.example.myapplication.pink
import com.example.myapplication.toast
import com.example.myapplication.ui.GlassButton
import com.example.myapplication.ui.GlassTextButton
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import unnamed.UserHubScreenLambda

@Composable
fun ChangePasswordDialog(
    token: String,
    onDismiss: () -> Unit
) {
    var oldPwd by remember { mutableStateOf("") }
    var newPwd by remember { mutableStateOf("") }
    // While true, the buttons are disabled and tapping outside is ignored, so a second request
    // cannot start mid-flight.
    var loading by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val toast = toast()

    // Dismissing by tapping outside is blocked while loading, so the dialog stays open until the
    // coroutine reports its outcome.
    AlertDialog(
        onDismissRequest = { if (!loading) onDismiss() },
        title = { `ComposableSingletons$UserHubScreensKt`.passwordTitle(currentComposer, 0) },
        text = {
            Column {
                // Editing either field clears the error, so a stale message disappears as soon as
                // the user retypes.
                OutlinedTextField(
                    value = oldPwd,
                    onValueChange = {
                        oldPwd = it
                        error = null
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { `ComposableSingletons$UserHubScreensKt`.oldPasswordLabel(currentComposer, 0) },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = newPwd,
                    onValueChange = {
                        newPwd = it
                        error = null
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { `ComposableSingletons$UserHubScreensKt`.newPasswordLabel(currentComposer, 0) },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true
                )
                // The error row and its spacer appear only while a message exists, so the dialog
                // height changes with it.
                if (error != null) {
                    Spacer(Modifier.height(8.dp))
                    Text(error!!, color = pink, fontSize = 13.sp)
                }
            }
        },
        confirmButton = {
            GlassButton(
                enabled = !loading,
                colors = ButtonDefaults.buttonColors(containerColor = blue),
                onClick = {
                    if (newPwd.length < 6) {
                        // The check counts characters only, so "abc12" (5) is rejected before any
                        // request is made while "abc123" (6) passes.
                        error = "新密码至少6位"
                        return@GlassButton
                    }
                    loading = true
                    scope.launch {
                        try {
                            // Both passwords are read from state at launch time, so the request
                            // carries the values as they were when the button was tapped.
                            val resp = RetrofitClient.apiService.changePassword(
                                "Bearer $token",
                                ChangePasswordRequest(oldPwd, newPwd)
                            )
                            // A 2xx reply whose body code is not 200, or whose body is null, is
                            // treated as a failure.
                            if (resp.isSuccessful && resp.body()?.code == 200) {
                                toast("密码已更新")
                                onDismiss()
                            } else {
                                // The message comes from RetrofitClient.apiMessage, with the given
                                // text as the fallback it is handed.
                                error = RetrofitClient.apiMessage(resp, "修改失败")
                            }
                        } catch (e: Exception) {
                            error = "网络连接失败"
                        } finally {
                            // Runs on success, failure and exception alike, so the buttons always
                            // re-enable. After a success it runs once onDismiss has already been
                            // called.
                            loading = false
                        }
                    }
                }
            ) { Text(if (loading) "提交中" else "保存") }
        },
        dismissButton = {
            GlassTextButton(onClick = onDismiss, enabled = !loading) { UserHubScreenLambda()(this, currentComposer, 0) }
        }
    )
}

@Composable
fun FeedbackDialog(
    token: String,
    onDismiss: () -> Unit
) {
    var content by remember { mutableStateOf("") }
    var loading by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val toast = toast()

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { `ComposableSingletons$UserHubScreensKt`.feedbackTitle(currentComposer, 0) },
        text = {
            Column {
                // An edit that would push the text past 500 characters is dropped whole. Pasting
                // 20 characters into 490 leaves the old 490 unchanged instead of truncating to
                // 500.
                OutlinedTextField(
                    value = content,
                    onValueChange = { if (it.length <= 500) content = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(140.dp),
                    placeholder = { Text("描述你遇到的问题或建议…") },
                    enabled = !loading
                )
                if (error != null) {
                    Spacer(Modifier.height(8.dp))
                    Text(error!!, color = pink, fontSize = 13.sp)
                }
            }
        },
        confirmButton = {
            GlassButton(
                enabled = !loading,
                colors = ButtonDefaults.buttonColors(containerColor = blue),
                onClick = {
                    if (content.isBlank()) {
                        // isBlank also rejects whitespace-only text, which would be empty after
                        // the trim applied when sending.
                        error = "请填写内容"
                        return@GlassButton
                    }
                    if (token.isEmpty()) {
                        toast("请先登录")
                        return@GlassButton
                    }
                    loading = true
                    error = null
                    scope.launch {
                        try {
                            // The call is cancelled after 20 seconds, and withTimeout throws
                            // TimeoutCancellationException.
                            val resp = withTimeout(20_000) {
                                RetrofitClient.apiService.sendFeedback(
                                    "Bearer $token",
                                    FeedbackRequest(content.trim())
                                )
                            }
                            // On success the server's own message is preferred for the toast, and
                            // the fixed text is used only when it is null.
                            if (resp.isSuccessful && resp.body()?.code == 200) {
                                toast(resp.body()?.message ?: "已收到反馈")
                                onDismiss()
                            } else {
                                // A message in the body wins over the one derived by apiMessage.
                                error = resp.body()?.message ?: RetrofitClient.apiMessage(resp, "提交失败")
                            }
                        } catch (e: TimeoutCancellationException) {
                            error = "提交超时，请稍后重试"
                        } catch (e: Exception) {
                            error = "网络连接失败"
                        } finally {
                            loading = false
                        }
                    }
                }
            ) { Text(if (loading) "提交中" else "提交") }
        },
        dismissButton = {
            GlassTextButton(onClick = onDismiss) { Text("关闭") }
        }
    )
}

/**
 * Shows static informational text only and has no state or network call, and its single button
 * just closes the dialog.
 */
@Composable
fun DeviceListDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("设备列表") },
        text = {
            Text(
                "这里预留给 Wear OS、Garmin、高驰等设备接入入口。完成对应 SDK 的账号授权和设备配对后，手环数据会按来源分别展示，不再只依赖默认数据。",
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp
            )
        },
        confirmButton = { GlassTextButton(onClick = onDismiss) { `ComposableSingletons$UserHubScreensKt`.deviceListOkLabel(this, currentComposer, 0) } }
    )
}

/**
 * Builds a plain-text ACTION_SEND intent carrying a fixed invitation message and shows it through
 * a chooser.
 */
fun shareInvite(context: Context) {
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(
            Intent.EXTRA_TEXT,
            "来 DialShare 传表盘、装应用：https://dialshare.example/"
        )
    }
    // The chooser wrapper makes the system list every app that accepts text instead of using a
    // default app. The context must be able to start activities.
    context.startActivity(Intent.createChooser(sendIntent, "邀请好友"))
}

fun sharePost(context: Context, content: String) {
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        // Only the first 400 characters are shared, so a 1000-character post sends characters 0 to
        // 399, and shorter content goes unchanged.
        putExtra(Intent.EXTRA_TEXT, content.take(400))
    }
    context.startActivity(Intent.createChooser(sendIntent, "分享帖子"))
}
