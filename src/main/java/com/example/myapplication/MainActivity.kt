@file:JvmName("MainActivityKt")
@file:JvmMultifileClass

package com.example.myapplication

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.example.myapplication.api.AppCacheJanitor
import com.example.myapplication.api.LoginRequest
import com.example.myapplication.api.RegisterRequest
import com.example.myapplication.api.ResetPasswordRequest
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.SendRegisterCodeRequest
import com.example.myapplication.api.SiteStatus
import com.example.myapplication.api.TokenManager
import com.example.myapplication.api.UserInfo
import com.example.myapplication.debug.SessionLogCapture
import com.example.myapplication.legal.LegalDocScreen
import com.example.myapplication.mall.AuthorProfileScreen
import com.example.myapplication.mall.SamsungMallScreen
import com.example.myapplication.mall.SearchTabScreen
import com.example.myapplication.nav.AppBackDispatcher
import com.example.myapplication.nav.AppBackHandler
import com.example.myapplication.nav.BackMotionController
import com.example.myapplication.nav.LocalAppBackDispatcher
import com.example.myapplication.nav.LocalBackMotion
import com.example.myapplication.nav.SlidePages
import com.example.myapplication.nav.appEdgeBack
import com.example.myapplication.nav.backSlideLayer
import com.example.myapplication.onboarding.OnboardingScreen
import com.example.myapplication.profile.AppNotificationHelper
import com.example.myapplication.profile.MallOpenRequest
import com.example.myapplication.profile.MessagesTabContent
import com.example.myapplication.profile.NotificationsScreen
import com.example.myapplication.profile.pollNotificationAlerts
import com.example.myapplication.ui.GlassButton
import com.example.myapplication.ui.ProvideAppGlass
import com.example.myapplication.ui.theme.AppThemeController
import com.example.myapplication.ui.theme.MyApplicationTheme
import com.example.myapplication.zz.ZzController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    private val zzController = ZzController(this)
    private val appBackDispatcher = AppBackDispatcher()

    /** 统一的返回处理（手势 / 传统返回键走同一条栈）。栈空时 dispatcher.pop() 返回 false，此时结束 Activity。 */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!dispatchAppBack()) {
                finish()
            }
        }
    }
    /**
     * Compose state, so a request set from onNewIntent reaches MainApp while it is already
     * showing.
     */
    private val mallOpenRequest = mutableStateOf<MallOpenRequest?>(null)

    private fun consumeMallOpenIntent(intent: Intent?) {
        // A missing extra reads as 0, so any id that is not positive means there is no request.
        val id = intent?.getIntExtra("vtoolx_listing_id", 0) ?: 0
        if (id <= 0) return
        val comment = intent?.getIntExtra("vtoolx_comment_id", 0) ?: 0
        // A comment id of 0 or less becomes null, so the listing still opens with its comments but
        // no particular comment.
        mallOpenRequest.value = MallOpenRequest(listingId = id, commentId = comment.takeIf { it > 0 }, scrollToComments = true)
        // Removing the extras stops a recreated activity from reading the same intent and opening
        // the listing again.
        intent?.removeExtra("vtoolx_listing_id")
        intent?.removeExtra("vtoolx_comment_id")
    }

    /** An APK shared into the app or opened with it goes to the watch tab; done once per intent. */
    private fun consumeSharedFile(intent: Intent?) {
        val uri = when (intent?.action) {
            Intent.ACTION_SEND -> IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java)
            Intent.ACTION_VIEW -> intent.data
            else -> null
        } ?: return
        intent?.action = null
        zzController.ingestExternalUri(uri)
    }

    /** Returns true if consumed. */
    private fun dispatchAppBack(): Boolean = appBackDispatcher.pop()

    private fun dispatchBackOrFinish() {
        if (!dispatchAppBack()) finish()
    }

    private var backInvoked: OnBackInvokedCallback? = null
    internal val backMotion = BackMotionController()

    private fun handleAppBack() {
        if (!dispatchAppBack()) finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // When the app stack is empty, the default handling runs and the activity closes.
        if (!dispatchAppBack()) super.onBackPressed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first event of a held key pops the stack, so holding back never unwinds several
        // levels.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            if (dispatchAppBack()) return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 启动页不额外停留
        installSplashScreen().setKeepOnScreenCondition { false }
        super.onCreate(savedInstanceState)
        // 返回事件统一分发到 [backCallback]，由它决定是消费还是交给系统（结束 Activity）。
        onBackPressedDispatcher.addCallback(this, backCallback)
        // On API 33 and up, back is also received through OnBackInvokedDispatcher and handled by
        // the same pop-or-finish rule.
        if (Build.VERSION.SDK_INT >= 33) {
            backInvoked = OnBackInvokedCallback { dispatchBackOrFinish() }
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                backInvoked!!,
            )
        }
        enableEdgeToEdge()
        requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        AppThemeController.load(this)
        SessionLogCapture.init(this)
        zzController.startSessionLogCapture()
        // Runs before setContent, so a listing request in the launch intent is already in state on
        // the first frame.
        consumeMallOpenIntent(intent)
        consumeSharedFile(intent)
        // Runs on the IO dispatcher, off the main thread, and is cancelled with the activity's
        // lifecycle.
        lifecycleScope.launch(Dispatchers.IO) {
            AppCacheJanitor.prune(this@MainActivity)
        }

        setContent {
            composeAppGlass(
                savedInstanceState = savedInstanceState,
                activity = this
            )
        }
    }

    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= 33) {
            // Unregisters the callback that was registered in onCreate.
            backInvoked?.let { onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it) }
        }
        zzController.destroy()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        consumeMallOpenIntent(intent)
        consumeSharedFile(intent)
    }

    @Composable
    private fun composeAppGlass(
        savedInstanceState: Bundle?,
        activity: MainActivity,
    ) {
        CompositionLocalProvider(
            LocalZzController provides zzController,
            LocalAppBackDispatcher provides appBackDispatcher,
            LocalBackMotion provides activity.backMotion,
        ) {
            composeAppTheme(savedInstanceState, activity)
        }
    }

    /** 主题内再套玻璃效果，最后放主界面。 */
    @Composable
    private fun composeAppTheme(savedInstanceState: Bundle?, activity: MainActivity) {
        MyApplicationTheme {
            ProvideAppGlass {
                MainAppContentHost(savedInstanceState, activity)
            }
        }
    }

    @Composable
    private fun MainAppContentHost(savedInstanceState: Bundle?, activity: MainActivity) {
        val coroutineScope = rememberCoroutineScope()
        Box(
            modifier = Modifier.fillMaxSize().appEdgeBack(
                { p, w ->
                    activity.backMotion.widthPx = w
                    activity.backMotion.follow(p)
                },
                { activity.handleAppBack() },
                { coroutineScope.launch { activity.backMotion.cancel() } },
            )
        ) {
            // True only when the activity is being recreated from saved state.
            MainApp(activity.mallOpenRequest, savedInstanceState != null)
        }
    }
}

val LocalZzController = staticCompositionLocalOf<ZzController> { error("LocalZzController 未提供") }

/** The bottom tabs of the main page; the watch tab sits in the middle (page 2). */
private val mainTabs = listOf(
    BottomTab("首页", R.drawable.ic_home, 0),
    BottomTab("搜索", R.drawable.ic_search, 1),
    BottomTab("手表", R.drawable.ic_nav_connect_watch, 2),
    BottomTab("消息", R.drawable.ic_message, 3),
    BottomTab("我的", R.drawable.ic_account_box, 4),
)

/**
 * The app: the onboarding consent on first start, the start-up intro, then a stack of [Screen]s
 * over the signed-in main tabs or the auth page. A listing request (from a notification or the
 * launch intent) opens [Screen.MallDetail] and is cleared.
 */
@Composable
fun MainApp(mallOpenRequest: MutableState<MallOpenRequest?>, restored: Boolean) {
    val context = LocalContext.current
    val prefs = remember { context.getSharedPreferences(SettingsKeys.PREFS, Context.MODE_PRIVATE) }
    var onboardingDone by remember { mutableStateOf(prefs.getBoolean(SettingsKeys.ONBOARDING_DONE, false)) }
    if (!onboardingDone) {
        OnboardingScreen(onFinished = {
            prefs.edit().putBoolean(SettingsKeys.ONBOARDING_DONE, true).apply()
            onboardingDone = true
        })
        return
    }
    // A recreated activity, or the "skip splash" setting, goes straight in.
    var intro by remember { mutableStateOf(!restored && !prefs.getBoolean(SettingsKeys.SKIP_SPLASH, false)) }
    if (intro) {
        LaunchedEffect(Unit) {
            delay(1200)
            intro = false
        }
        StartIntro()
        return
    }

    val scope = rememberCoroutineScope()
    val tokenManager = remember { TokenManager(context.applicationContext) }
    // null until the stored login has been read
    var token by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(tokenManager) {
        tokenManager.tokenFlow().collect { token = it.orEmpty() }
    }
    var user by remember { mutableStateOf<UserInfo?>(null) }
    LaunchedEffect(token) {
        val t = token
        user = if (t.isNullOrBlank()) null else runCatching {
            RetrofitClient.apiService.getCurrentUser("Bearer $t").body()?.data
        }.getOrNull()
    }
    LaunchedEffect(Unit) { SiteStatus.poll() }
    val t = token ?: return

    // While signed in: ask once for the notification permission, then poll for new activity.
    val notifyPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    LaunchedEffect(t) {
        if (t.isBlank()) return@LaunchedEffect
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            notifyPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        var lastSeen = AppNotificationHelper.lastSeenId(context)
        while (true) {
            lastSeen = runCatching { pollNotificationAlerts(context, t, lastSeen) }.getOrDefault(lastSeen)
            delay(20_000)
        }
    }

    val stack = remember { mutableStateListOf<Screen>() }
    var forward by remember { mutableStateOf(true) }
    val open: (Screen) -> Unit = { forward = true; stack.add(it) }
    val back: () -> Unit = {
        forward = false
        if (stack.isNotEmpty()) stack.removeAt(stack.lastIndex)
    }
    val request = mallOpenRequest.value
    LaunchedEffect(request, t) {
        if (request != null && t.isNotBlank()) {
            open(Screen.MallDetail(request.listingId, request.commentId, request.scrollToComments))
            mallOpenRequest.value = null
        }
    }
    val signOut: () -> Unit = {
        scope.launch {
            clearTokenOnLogout(tokenManager)
            stack.clear()
        }
    }
    AppBackHandler(enabled = stack.isNotEmpty(), onBack = back)
    val current = stack.lastOrNull() ?: if (t.isBlank()) Screen.Auth else Screen.Main
    SlidePages(targetState = current, forward = forward, modifier = Modifier.fillMaxSize()) { screen ->
        Box(Modifier.fillMaxSize().background(Bg).backSlideLayer(screen != Screen.Main && screen != Screen.Auth)) {
            when (screen) {
                Screen.Auth -> AuthScreen(onSignedIn = { newToken, info ->
                    scope.launch { saveLoginState(tokenManager, newToken, info) }
                })
                Screen.Main -> MainTabs(t, user, open)
                Screen.SamsungMall -> SamsungMallScreen(onBack = back, onItemClick = { open(Screen.MallDetail(it)) })
                Screen.Notifications -> NotificationsScreen(
                    token = t,
                    onBack = back,
                    onOpenListing = { open(Screen.MallDetail(it)) },
                    onOpenComment = { id, comment -> open(Screen.MallDetail(id, comment, true)) },
                )
                is Screen.AuthorProfile -> AuthorProfileScreen(
                    token = t,
                    userId = screen.userId,
                    currentUserId = user?.id ?: 0,
                    onBack = back,
                    onMallItemClick = { open(Screen.MallDetail(it)) },
                )
                is Screen.Legal -> LegalDocScreen(screen.type, back)
                else -> Unit
            }
        }
    }
}

/** The start-up intro: the logo, the app's name and its tagline. */
@Composable
private fun StartIntro() {
    Column(
        modifier = Modifier.fillMaxSize().background(Bg),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Image(painterResource(R.drawable.ic_logo), contentDescription = null, modifier = Modifier.size(96.dp))
        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.app_name), color = TextMain, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Text(stringResource(R.string.app_tagline), color = TextSub, fontSize = 14.sp)
    }
}

/** The signed-in main page: a pager of [mainTabs] over the bottom bar. */
@Composable
private fun MainTabs(token: String, user: UserInfo?, open: (Screen) -> Unit) {
    val zz = LocalZzController.current
    val scope = rememberCoroutineScope()
    val pagerState = rememberPagerState { mainTabs.size }
    // A file shared into the app, or "connect" anywhere, brings the watch tab forward.
    LaunchedEffect(zz.forceVtoolTab.value) {
        if (zz.forceVtoolTab.value) {
            snapshotFlow { pagerState.pageCount }.first { mallPageIndexPredicate(it) }
            mallPagerScrollToPage(pagerState)
            zz.forceVtoolTab.value = false
        }
    }
    Column(Modifier.fillMaxSize()) {
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f), userScrollEnabled = false) { page ->
            when (page) {
                1 -> SearchTabScreen(token = token, onMallItemClick = { id, origin -> open(Screen.MallDetail(id, origin = origin)) })
                2 -> zz.TabContent(visible = pagerState.currentPage == 2, onBack = { scope.launch { scrollPagerToFirst(pagerState) } })
                3 -> MessagesTabContent(
                    token = token,
                    onOpenListing = { open(Screen.MallDetail(it)) },
                    onOpenComment = { id, comment -> open(Screen.MallDetail(id, comment, true)) },
                )
                else -> Unit
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().background(Panel).navigationBarsPadding().padding(vertical = 6.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            mainTabs.forEach { tab ->
                val selected = pagerState.currentPage == tab.tabIndex
                Column(
                    modifier = Modifier.weight(1f).clickable { scope.launch { pagerState.scrollToPage(tab.tabIndex) } },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(painterResource(tab.iconRes), contentDescription = null, modifier = Modifier.size(24.dp), tint = if (selected) Blue else Gray)
                    Text(tab.label, color = if (selected) Blue else TextSub, fontSize = 11.sp)
                }
            }
        }
    }
}

private enum class AuthMode { Login, Register, Reset }

/** A label or icon kept in [ComposableSingletons.MainActivityKt], shown in a source-form slot. */
@Composable
private fun Kept(content: (Composer, Int) -> Unit) = content(currentComposer, 0)

/**
 * Log in; register with an e-mail code; reset the password with an e-mail code. Each success hands
 * the token and user to [onSignedIn].
 */
@Composable
private fun AuthScreen(onSignedIn: (String, UserInfo) -> Unit) {
    val singletons = ComposableSingletons.MainActivityKt
    val api = RetrofitClient.apiService
    val scope = rememberCoroutineScope()
    val toast = toast()
    var mode by remember { mutableStateOf(AuthMode.Login) }
    var username by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }

    fun sendCode() {
        if (email.isBlank()) {
            error = "请先填写邮箱"
            return
        }
        busy = true
        scope.launch {
            try {
                val request = SendRegisterCodeRequest(email.trim())
                val resp = if (mode == AuthMode.Register) api.sendRegisterCode(request) else api.sendResetCode(request)
                if (resp.isSuccessful && resp.body()?.code == 200) {
                    error = null
                    toast(resp.body()?.message ?: "验证码已发送")
                } else {
                    error = RetrofitClient.apiMessage(resp, "验证码发送失败")
                }
            } catch (e: Exception) {
                error = RetrofitClient.userMessage(e)
            } finally {
                busy = false
            }
        }
    }

    fun submit() {
        if (email.isBlank() || password.isBlank() || (mode == AuthMode.Register && username.isBlank())) {
            error = "请填写完整"
            return
        }
        if (mode != AuthMode.Login && password != confirm) {
            error = "两次输入的密码不一致"
            return
        }
        busy = true
        scope.launch {
            try {
                val resp = when (mode) {
                    AuthMode.Login -> api.login(LoginRequest(email.trim(), password))
                    AuthMode.Register -> api.register(RegisterRequest(email.trim(), password, username.trim(), code.trim()))
                    AuthMode.Reset -> api.resetPassword(ResetPasswordRequest(email.trim(), password, code.trim()))
                }
                val data = resp.body()?.data
                if (resp.isSuccessful && resp.body()?.code == 200 && data != null) {
                    error = null
                    onSignedIn(data.token, data.user)
                } else {
                    error = RetrofitClient.apiMessage(resp, if (mode == AuthMode.Login) "登录失败" else "操作失败")
                }
            } catch (e: Exception) {
                error = RetrofitClient.userMessage(e)
            } finally {
                busy = false
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(Bg).statusBarsPadding().navigationBarsPadding()
            .verticalScroll(rememberScrollState()).padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Spacer(Modifier.height(32.dp))
        Text(
            when (mode) {
                AuthMode.Login -> "登录"
                AuthMode.Register -> "注册"
                AuthMode.Reset -> "重置密码"
            },
            color = TextMain, fontSize = 28.sp, fontWeight = FontWeight.Bold,
        )
        if (mode == AuthMode.Register) {
            OutlinedTextField(
                value = username, onValueChange = { username = it }, singleLine = true, modifier = Modifier.fillMaxWidth(),
                label = { Kept(singletons.composeUsernameLabel) }, leadingIcon = { Kept(singletons.composePersonIcon) },
            )
        }
        OutlinedTextField(
            value = email, onValueChange = { email = it }, singleLine = true, modifier = Modifier.fillMaxWidth(),
            label = { Kept(singletons.composeEmailLabel) }, leadingIcon = { Kept(singletons.composeEmailIcon) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        )
        if (mode != AuthMode.Login) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = code, onValueChange = { code = it.filter(Char::isDigit).take(6) }, singleLine = true,
                    modifier = Modifier.weight(1f),
                    label = { Kept(singletons.composeCodeLabel) }, placeholder = { Kept(singletons.composeSixDigitHint) },
                    leadingIcon = { Kept(singletons.composeSmsIcon) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
                TextButton(onClick = ::sendCode, enabled = !busy) { Text("发送验证码", color = Blue) }
            }
        }
        OutlinedTextField(
            value = password, onValueChange = { password = it }, singleLine = true, modifier = Modifier.fillMaxWidth(),
            label = { Text(if (mode == AuthMode.Reset) "新密码" else "密码") }, leadingIcon = { Kept(singletons.composeLeadingIcon) },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        )
        if (mode != AuthMode.Login) {
            OutlinedTextField(
                value = confirm, onValueChange = { confirm = it }, singleLine = true, modifier = Modifier.fillMaxWidth(),
                label = { Kept(singletons.composeConfirmPasswordLabel) }, leadingIcon = { Kept(singletons.composeTrailingIcon) },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            )
        }
        error?.let { Text(it, color = Pink, fontSize = 13.sp) }
        GlassButton(
            onClick = ::submit, modifier = Modifier.fillMaxWidth().height(50.dp), enabled = !busy,
            shape = RoundedCornerShape(RadiusSm), colors = ButtonDefaults.buttonColors(containerColor = Blue, contentColor = CardWhite),
        ) {
            Text(
                when (mode) {
                    AuthMode.Login -> "登录"
                    AuthMode.Register -> "注册并登录"
                    AuthMode.Reset -> "重置并登录"
                }
            )
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            if (mode == AuthMode.Login) {
                TextButton(onClick = { mode = AuthMode.Register; error = null }) { Text("注册账号", color = Blue) }
                TextButton(onClick = { mode = AuthMode.Reset; error = null }) { Text("忘记密码", color = TextSub) }
            } else {
                TextButton(onClick = { mode = AuthMode.Login; error = null }) { Text("返回登录", color = Blue) }
            }
        }
    }
}

/** The logout confirmation; [onConfirm] clears the stored login. */
@Composable
private fun LogoutDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val singletons = ComposableSingletons.MainActivityKt
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Kept(singletons.composeLogoutButton) },
        text = { Kept(singletons.composeCacheNotice) },
        confirmButton = { TextButton(onClick = onConfirm) { singletons.composeExitButton(this, currentComposer, 0) } },
        dismissButton = { TextButton(onClick = onDismiss) { singletons.composeCancelButton(this, currentComposer, 0) } },
        containerColor = Panel,
    )
}
