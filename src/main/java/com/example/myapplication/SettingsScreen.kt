@file:JvmName("MainActivityKt")
@file:JvmMultifileClass

package com.example.myapplication

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.edit
import com.example.myapplication.api.AppCacheJanitor
import com.example.myapplication.api.TokenManager
import com.example.myapplication.debug.SessionLogCapture
import com.example.myapplication.legal.LegalDocType
import com.example.myapplication.ui.theme.AppThemeController
import com.example.myapplication.ui.theme.AppThemeId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Screen.Settings: theme, toggles kept under SettingsKeys, cache, session log, legal texts and logout. */
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onOpenLegal: (LegalDocType) -> Unit,
    onLogout: () -> Unit,
) {
    val context = LocalContext.current
    val prefs = remember { context.getSharedPreferences(SettingsKeys.PREFS, Context.MODE_PRIVATE) }
    val scope = rememberCoroutineScope()
    val toast = toast()
    var cacheSize by remember { mutableStateOf("…") }
    var confirmLogout by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        cacheSize = withContext(Dispatchers.IO) { AppCacheJanitor.formatSize(context) }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Bg)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) { ComposableSingletons.MainActivityLambdas.composeBackLabel(currentComposer, 0) }
            Text("设置", color = TextMain, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            SettingsSection("主题")
            val themes: List<Any?> = AppThemeId.entries
            val themeItem = ThemeColorPickerItemContent(themes, AppThemeController.currentId) {
                AppThemeController.apply(context, it)
            }
            LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                items(
                    themes.size,
                    ThemeColorPickerKeyLookup({ (it as AppThemeId).name }, themes),
                    ThemeColorPickerTypeLookup(ThemeColorPickerNoKey, themes),
                ) { index -> themeItem(this, index, currentComposer, 0) }
            }
            SettingsSection("功能")
            SettingsToggle(prefs, SettingsKeys.WIFI_IMAGE, "仅在 Wi‑Fi 下加载图片", false)
            SettingsSection("通用")
            SettingsToggle(prefs, SettingsKeys.SKIP_SPLASH, "跳过启动动画", false)
            SettingsSection("通知")
            SettingsToggle(prefs, SettingsKeys.PUSH, "推送通知", true)
            SettingsToggle(prefs, SettingsKeys.LIKE_COMMENT, "点赞与评论", true)
            SettingsToggle(prefs, SettingsKeys.FOLLOW, "新增关注", true)
            SettingsSection("隐私")
            SettingsToggle(prefs, SettingsKeys.PRIVATE_ACCOUNT, "私密账号", false)
            SettingsSection("存储与日志")
            SettingsRow("清除缓存", cacheSize) {
                scope.launch {
                    cacheSize = withContext(Dispatchers.IO) {
                        AppCacheJanitor.clearAll(context)
                        AppCacheJanitor.formatSize(context)
                    }
                    toast("缓存已清除")
                }
            }
            SettingsRow("导出连接/安装日志", "${SessionLogCapture.lineCount()} 条") {
                if (!SessionLogCapture.share(context)) toast("导出失败")
            }
            SettingsSection("关于")
            SettingsRow("用户协议", "") { onOpenLegal(LegalDocType.USER_AGREEMENT) }
            SettingsRow("隐私政策", "") { onOpenLegal(LegalDocType.PRIVACY_POLICY) }
            Spacer(Modifier.height(6.dp))
            SettingsRow("退出登录", "", Pink) { confirmLogout = true }
        }
    }

    if (confirmLogout) {
        val singletons = ComposableSingletons.MainActivityLambdas
        AlertDialog(
            onDismissRequest = { confirmLogout = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmLogout = false
                    scope.launch {
                        clearTokenFromSettings(TokenManager(context))
                        onLogout()
                    }
                }) { singletons.composeExitButton(this, currentComposer, 0) }
            },
            dismissButton = {
                TextButton(onClick = { confirmLogout = false }) { singletons.composeCancelButton(this, currentComposer, 0) }
            },
            title = { singletons.composeLogoutButton(currentComposer, 0) },
            text = { singletons.composeCacheNotice(currentComposer, 0) },
            containerColor = Panel,
        )
    }
}

@Composable
private fun SettingsSection(title: String) {
    Text(title, color = TextSub, fontSize = 13.sp, modifier = Modifier.padding(top = 8.dp))
}

@Composable
private fun SettingsToggle(prefs: SharedPreferences, key: String, title: String, default: Boolean) {
    var on by remember { mutableStateOf(prefs.getBoolean(key, default)) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Panel)
            .padding(horizontal = 18.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, color = TextMain, fontSize = 15.sp, modifier = Modifier.weight(1f))
        Switch(checked = on, onCheckedChange = {
            on = it
            prefs.edit { putBoolean(key, it) }
        })
    }
}

@Composable
private fun SettingsRow(title: String, value: String, color: Color = TextMain, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Panel)
            .clickable(onClick = onClick)
            .padding(18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, color = color, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
        Text(value, color = TextSub, fontSize = 13.sp)
    }
}
