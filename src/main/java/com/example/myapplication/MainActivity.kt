/*
 * Runs the app's single activity and its Compose tree. The activity sends every back route (the
 * back callback, the old onBackPressed, the back key, the API 33+ back callback and edge swipes)
 * into one AppBackDispatcher. It turns launch and new intents into a pending MallOpenRequest, or a
 * file handed to the ZzController. MainApp waits for onboarding, an intro delay and the stored
 * token, then shows a stack of Screen values over either the auth page or the five-tab MainTabs
 * pager. The home tab, MallContent, loads listings once per token, filters them, and lays them out
 * as a carousel, shelves, a grid and charts, helped by key, sort, like and drag functions further
 * down.
 */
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
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.example.myapplication.admin.AdminDeskScreen
import com.example.myapplication.api.AppCacheJanitor
import com.example.myapplication.api.LoginRequest
import com.example.myapplication.api.MallListingDto
import com.example.myapplication.api.RegisterRequest
import com.example.myapplication.api.ResetPasswordRequest
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.SendRegisterCodeRequest
import com.example.myapplication.api.SiteStatus
import com.example.myapplication.api.TokenManager
import com.example.myapplication.api.UserInfo
import com.example.myapplication.debug.SessionLogCapture
import com.example.myapplication.developer.DeveloperScreen
import com.example.myapplication.developer.ListingKind
import com.example.myapplication.legal.LegalDocScreen
import com.example.myapplication.mall.AuthorProfileScreen
import com.example.myapplication.mall.DeviceModels
import com.example.myapplication.mall.HomeShelfAllItemContent
import com.example.myapplication.mall.HomeShelfAllKeyAdapter
import com.example.myapplication.mall.HomeShelfAllNullKey
import com.example.myapplication.mall.HomeShelfAllSpanAdapter
import com.example.myapplication.mall.HomeShelfAllTypeAdapter
import com.example.myapplication.mall.HomeShelfItemContent
import com.example.myapplication.mall.HomeShelfKeyAdapter
import com.example.myapplication.mall.HomeShelfNoContentType
import com.example.myapplication.mall.ListingTags
import com.example.myapplication.mall.MallCascadeFilter
import com.example.myapplication.mall.MallDetailScreen
import com.example.myapplication.mall.MallSort
import com.example.myapplication.mall.MallSortKey
import com.example.myapplication.mall.MallTagStrip
import com.example.myapplication.mall.ResourceFilterBar
import com.example.myapplication.mall.SamsungMallScreen
import com.example.myapplication.mall.SearchTabScreen
import com.example.myapplication.mall.WatchFaceCover
import com.example.myapplication.mall.parseListingTime
import com.example.myapplication.mall.sortedByMall
import com.example.myapplication.nav.AppBackDispatcher
import com.example.myapplication.nav.AppBackHandler
import com.example.myapplication.nav.BackMotionController
import com.example.myapplication.nav.LocalAppBackDispatcher
import com.example.myapplication.nav.LocalBackMotion
import com.example.myapplication.nav.SlidePages
import com.example.myapplication.nav.appEdgeBack
import com.example.myapplication.nav.backSlideLayer
import com.example.myapplication.onboarding.MainCoachOverlay
import com.example.myapplication.onboarding.OnboardingScreen
import com.example.myapplication.profile.AppNotificationHelper
import com.example.myapplication.profile.MallOpenRequest
import com.example.myapplication.profile.MessagesTabContent
import com.example.myapplication.profile.NotificationsScreen
import com.example.myapplication.profile.ProfileHubScreen
import com.example.myapplication.update.AppUpdateHost
import com.example.myapplication.profile.pollNotificationAlerts
import com.example.myapplication.ui.GlassButton
import com.example.myapplication.ui.ProvideAppGlass
import com.example.myapplication.ui.theme.AppThemeController
import com.example.myapplication.ui.theme.MyApplicationTheme
import com.example.myapplication.zz.ZzController
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Owns the ZzController, the back dispatcher and the back-motion controller for the activity's
 * lifetime. composeAppGlass hands all three to Compose through composition locals, so every screen
 * pushes onto and pops from the same back stack.
 */
class MainActivity : ComponentActivity() {
    /**
     * Built in a property initializer, so it exists before onCreate runs. onCreate starts its
     * session-log capture and onDestroy calls destroy, so its lifetime matches the activity's.
     */
    private val zzController = ZzController(this)
    /**
     * Shared by the back callback, onBackPressed, onKeyDown and the API 33+ callback. pop()
     * reports whether some registered handler took the event.
     */
    private val appBackDispatcher = AppBackDispatcher()

    /** 统一的返回处理（手势 / 传统返回键走同一条栈）。栈空时 dispatcher.pop() 返回 false，此时结束 Activity。 */
    private val backCallback = object : OnBackPressedCallback(true) {
        // The callback is created enabled, so it always receives the event. When nothing on the
        // app stack takes it, the activity ends through an explicit finish().
        override fun handleOnBackPressed() {
            if (!dispatchAppBack()) {
                finish()
            }
        }
    }
    /**
     * Written from intents and read in composition by MainApp, which sets it back to null once the
     * detail screen is pushed. Being snapshot state, a write from onNewIntent recomposes MainApp
     * without restarting it.
     */
    private val mallOpenRequest = mutableStateOf<MallOpenRequest?>(null)

    /**
     * A missing listing extra reads as 0, and any id of 0 or below means there is nothing to open.
     * Example: listing 42 with no comment extra gives MallOpenRequest(42, null, true). The extras
     * are removed afterwards, so the same intent, kept by setIntent or seen again, does not open
     * the page a second time.
     */
    private fun consumeMallOpenIntent(intent: Intent?) {
        val id = intent?.getIntExtra("vtoolx_listing_id", 0) ?: 0
        if (id <= 0) return
        // A comment id of 0 or less becomes null. The detail page then only scrolls to the
        // comments rather than focusing one.
        val comment = intent?.getIntExtra("vtoolx_comment_id", 0) ?: 0
        mallOpenRequest.value = MallOpenRequest(listingId = id, commentId = comment.takeIf { it > 0 }, scrollToComments = true)
        intent?.removeExtra("vtoolx_listing_id")
        intent?.removeExtra("vtoolx_comment_id")
    }

    /** An APK shared into the app or opened with it goes to the watch tab; done once per intent. */
    private fun consumeSharedFile(intent: Intent?) {
        // ACTION_SEND carries the file as the EXTRA_STREAM Uri and ACTION_VIEW as the intent's
        // data. Any other action, or a missing Uri, returns without touching the controller.
        val uri = when (intent?.action) {
            Intent.ACTION_SEND -> IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java)
            Intent.ACTION_VIEW -> intent.data
            else -> null
        } ?: return
        // Clearing the action marks this intent as used. A later call with the same intent, such
        // as onCreate's delayed call or a redelivery, finds no action and returns early.
        intent?.action = null
        zzController.ingestExternalUri(uri)
    }

    /** Returns true if consumed. */
    private fun dispatchAppBack(): Boolean = appBackDispatcher.pop()

    /**
     * Used by the API 33+ OnBackInvokedCallback. It follows the same rule as the other routes: pop
     * one handler, otherwise finish.
     */
    private fun dispatchBackOrFinish() {
        if (!dispatchAppBack()) finish()
    }

    /**
     * Kept so onDestroy can unregister the exact instance that onCreate registered. It stays null
     * below API 33.
     */
    private var backInvoked: OnBackInvokedCallback? = null
    /**
     * Internal so that MainAppContentHost's edge-swipe callbacks and LocalBackMotion share one
     * controller. A swipe writes widthPx and its progress here, and a cancelled swipe calls cancel
     * on it.
     */
    internal val backMotion = BackMotionController()

    /**
     * Called when an edge swipe completes. It pops one handler or finishes the activity, the same
     * as a back press.
     */
    private fun handleAppBack() {
        if (!dispatchAppBack()) finish()
    }

    /**
     * On this route an empty stack defers to the superclass instead of calling finish() directly.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!dispatchAppBack()) super.onBackPressed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first event of a press (repeatCount 0) is offered to the stack, so holding the
        // key does not pop several pages. Repeats and unconsumed presses go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            if (dispatchAppBack()) return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 启动页不额外停留
        installSplashScreen().setKeepOnScreenCondition { false }
        // super.onCreate comes after installSplashScreen, the order the AndroidX splash-screen
        // library requires for it to take over the launch theme.
        super.onCreate(savedInstanceState)
        // 返回事件统一分发到 [backCallback]，由它决定是消费还是交给系统（结束 Activity）。
        onBackPressedDispatcher.addCallback(this, backCallback)
        // From API 33 an OnBackInvokedCallback is also registered, at default priority. It goes to
        // the same dispatcher through dispatchBackOrFinish.
        if (Build.VERSION.SDK_INT >= 33) {
            backInvoked = OnBackInvokedCallback { dispatchBackOrFinish() }
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                backInvoked!!,
            )
        }
        enableEdgeToEdge()
        requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Loaded before setContent, so the stored theme choice is in place when the first
        // composition reads it.
        AppThemeController.load(this)
        SessionLogCapture.init(this)
        zzController.startSessionLogCapture()
        // Runs synchronously, so any listing request from the launch intent is already set when
        // MainApp first composes.
        consumeMallOpenIntent(intent)
        // The prune runs on the IO dispatcher inside lifecycleScope, so it is cancelled if the
        // activity is destroyed first. Its Job is kept so the shared-file step can wait on it.
        val pruned = lifecycleScope.launch(Dispatchers.IO) {
            AppCacheJanitor.prune(this@MainActivity)
        }
        // The prune empties the inbox: a shared file is copied there after it.
        lifecycleScope.launch { pruned.join(); consumeSharedFile(intent) }

        // Everything on screen comes from composeAppGlass. savedInstanceState is passed down only
        // so MainApp can tell a recreated activity from a fresh start.
        setContent {
            composeAppGlass(
                savedInstanceState = savedInstanceState,
                activity = this
            )
        }
    }

    /**
     * Unregisters the API 33+ back callback and releases the controller before the superclass
     * tears the activity down.
     */
    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= 33) {
            backInvoked?.let { onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it) }
        }
        zzController.destroy()
        super.onDestroy()
    }

    /**
     * setIntent makes the new intent the activity's current one, then both consumers run at once.
     * Unlike onCreate, nothing here waits for the cache prune.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        consumeMallOpenIntent(intent)
        consumeSharedFile(intent)
    }

    /**
     * Everything below reads these three values through their composition locals. Reading
     * LocalZzController outside this provider throws the error given in its default.
     */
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

    /**
     * appEdgeBack takes three callbacks. The first stores w as widthPx before passing p to follow,
     * so the controller has the current width when it uses p. The second pops the back stack or
     * finishes. The third starts the controller's cancel in the remembered coroutine scope.
     */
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
            // savedInstanceState != null tells MainApp the activity was recreated, which skips the
            // start-up intro.
            MainApp(activity.mallOpenRequest, savedInstanceState != null)
        }
    }
}

/**
 * Has no usable default: any read outside composeAppGlass's provider throws with the given
 * message.
 */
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
    // Remembered once, so the same SharedPreferences object backs the onboarding, splash,
    // coach-tour and notification steps below.
    val prefs = remember { context.getSharedPreferences(SettingsKeys.PREFS, Context.MODE_PRIVATE) }
    // Read from prefs only on first composition. The finish callback both saves the flag and sets
    // it, so the gate opens without reading prefs again.
    var onboardingDone by remember { mutableStateOf(prefs.getBoolean(SettingsKeys.ONBOARDING_DONE, false)) }
    // The early return keeps every later remember and effect out of composition until onboarding
    // finishes. No token read, polling or network call starts before that.
    if (!onboardingDone) {
        OnboardingScreen(onFinished = {
            prefs.edit().putBoolean(SettingsKeys.ONBOARDING_DONE, true).apply()
            onboardingDone = true
        })
        return
    }
    // A recreated activity, or the "skip splash" setting, goes straight in.
    var intro by remember { mutableStateOf(!restored && !prefs.getBoolean(SettingsKeys.SKIP_SPLASH, false)) }
    // The intro shows for 1200 ms, then the flag flips and MainApp recomposes into the rest. The
    // flag uses plain remember, not rememberSaveable, so only the restored argument keeps a
    // recreated activity from showing the intro again.
    if (intro) {
        // Keyed on Unit, so the delay starts once each time the intro enters composition.
        LaunchedEffect(Unit) {
            delay(1200)
            intro = false
        }
        StartIntro()
        return
    }

    val scope = rememberCoroutineScope()
    // Built from the application context, so it holds no reference to the activity.
    val tokenManager = remember { TokenManager(context.applicationContext) }
    // null until the stored login has been read
    var token by remember { mutableStateOf<String?>(null) }
    // Each emission maps a null token to the empty string, so after the first read token is never
    // null again. Blank means signed out and non-blank means signed in.
    LaunchedEffect(tokenManager) {
        tokenManager.tokenFlow().collect { token = it.orEmpty() }
    }
    var user by remember { mutableStateOf<UserInfo?>(null) }
    // Fetches the user again on every token change. A blank token, a missing body or any exception
    // leaves user null, so the previous account's user is never kept.
    LaunchedEffect(token) {
        val t = token
        user = if (t.isNullOrBlank()) null else runCatching {
            RetrofitClient.apiService.getCurrentUser("Bearer $t").body()?.data
        }.getOrNull()
    }
    // Started before the token gate below, so the site-status poll also runs on the auth page.
    LaunchedEffect(Unit) { SiteStatus.poll() }
    // Until the first token emission MainApp draws nothing more. The stack, the polling, the pages
    // and AppUpdateHost all wait for it.
    val t = token ?: return

    // While signed in: ask once for the notification permission, then poll for new activity.
    val notifyPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    // Restarts with each token, and a blank token ends it at once. On API 33+ the notification
    // permission is asked only while not granted, and the answer is ignored. The loop then polls
    // every 20 seconds, passing the last-seen id from one call to the next; a failed poll keeps
    // the previous id. It stops only when the token changes or MainApp leaves composition.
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

    // Holds the screens pushed over the base page. The base page is not in the list; it is chosen
    // from the token below, so an empty stack means Auth or Main.
    val stack = remember { mutableStateListOf<Screen>() }
    // SlidePages reads this to pick the slide direction. open sets it true and back sets it false
    // just before changing the stack.
    var forward by remember { mutableStateOf(true) }
    val open: (Screen) -> Unit = { forward = true; stack.add(it) }
    // On an empty stack only the direction flag changes.
    val back: () -> Unit = {
        forward = false
        if (stack.isNotEmpty()) stack.removeAt(stack.lastIndex)
    }
    // Read during composition, so a request written from onNewIntent recomposes MainApp and
    // restarts the effect below.
    val request = mallOpenRequest.value
    // A request that arrives while signed out stays pending. Because the effect also restarts when
    // t changes, the request is opened, then cleared, after the next sign-in.
    LaunchedEffect(request, t) {
        if (request != null && t.isNotBlank()) {
            open(Screen.MallDetail(request.listingId, request.commentId, request.scrollToComments))
            mallOpenRequest.value = null
        }
    }
    // Runs in MainApp's scope, so it is not cut short when the pressed button leaves composition.
    // The stack is emptied only after the stored token has been cleared.
    val signOut: () -> Unit = {
        scope.launch {
            clearTokenOnLogout(tokenManager)
            stack.clear()
        }
    }
    // The controller from composeAppGlass's provider. The coach tour sets its forceVtoolTab, which
    // MainTabs watches in order to turn to the watch tab.
    val zz = LocalZzController.current
    // Kept as a MutableState rather than a delegated var, so markCoachTourDone can be given the
    // state itself and set it.
    val coachDone = remember { mutableStateOf(prefs.getBoolean(SettingsKeys.COACH_TOUR_DONE, false)) }
    // Takes back events only while a screen is pushed. With an empty stack, back goes through to
    // finishing the activity.
    AppBackHandler(enabled = stack.isNotEmpty(), onBack = back)
    // The top of the stack wins; otherwise a blank token gives Auth and any other token gives
    // Main. Example: signed in with Settings then Legal pushed, Legal shows, and two backs return
    // to Main.
    val current = stack.lastOrNull() ?: if (t.isBlank()) Screen.Auth else Screen.Main
    // Holds Main's saveable state under the key "main" while another screen covers it, so the
    // pager page and the tabs' saved state come back on pop.
    val mainState = rememberSaveableStateHolder()
    // Signed out: the main page's saved tab and sub-page go with the account, so the next sign-in starts afresh.
    LaunchedEffect(t) { if (t.isBlank()) mainState.removeState("main") }
    // Each target screen gets a full-size box on the page background. backSlideLayer is on for
    // every screen except the two base pages, which are never popped.
    SlidePages(targetState = current, forward = forward, modifier = Modifier.fillMaxSize()) { screen ->
        Box(Modifier.fillMaxSize().background(Bg).backSlideLayer(screen != Screen.Main && screen != Screen.Auth)) {
            when (screen) {
                // AuthScreen never navigates on its own. The base page here is chosen from token,
                // not from this callback.
                Screen.Auth -> AuthScreen(onSignedIn = { newToken, info ->
                    scope.launch { saveLoginState(tokenManager, newToken, info) }
                })
                // Kept while another page covers it: back returns to the tab (and sub-page) that was left.
                Screen.Main -> mainState.SaveableStateProvider("main") {
                    // onUserUpdated replaces the user held by MainApp, so the profile tab and
                    // every pushed screen that takes user see the edit.
                    MainTabs(t, user, open, onUserUpdated = { user = it }, onLogout = signOut)
                    // The coach tour, once, over the first main page; it opens on the resources (home) tab.
                    if (!coachDone.value) MainCoachOverlay(
                        onConnect = { zz.forceVtoolTab.value = true },
                        onResources = {},
                        onFinish = { scope.launch { markCoachTourDone(prefs, coachDone) } },
                    )
                }
                // Items here open MallDetail without an origin, unlike the tab pages, which pass
                // one.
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
                // Receives user as it is, which may still be null while getCurrentUser is running
                // or after it fails.
                Screen.Developer -> DeveloperScreen(t, user, back)
                // Draws nothing while user is null; the pushed screen is still on the stack, so
                // back still pops it.
                Screen.Admin -> user?.let { AdminDeskScreen(t, it, back) }
                // Shares signOut with the profile tab, so both clear the token and the stack the
                // same way.
                Screen.Settings -> SettingsScreen(onBack = back, onOpenLegal = { open(Screen.Legal(it)) }, onLogout = signOut)
                is Screen.MallDetail -> MallDetailScreen(
                    token = t,
                    currentUser = user,
                    listingId = screen.listingId,
                    focusCommentId = screen.focusCommentId,
                    scrollToComments = screen.scrollToComments,
                    origin = screen.origin,
                    onBack = back,
                    onAuthorClick = { open(Screen.AuthorProfile(it)) },
                )
                else -> Unit
            }
        }
    }
    // Emitted after SlidePages inside the host Box, so whatever it draws sits above the pages.
    // Like everything after the token gate, it appears only once the token has been read.
    AppUpdateHost()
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
private fun MainTabs(token: String, user: UserInfo?, open: (Screen) -> Unit, onUserUpdated: (UserInfo) -> Unit, onLogout: () -> Unit) {
    val zz = LocalZzController.current
    val scope = rememberCoroutineScope()
    // The page count comes from mainTabs, so page index equals each tab's tabIndex. The bottom bar
    // relies on this both to mark the selected tab and to scroll to it.
    val pagerState = rememberPagerState { mainTabs.size }
    // The unread count the messages tab reports, shown on its tab.
    var unread by remember { mutableStateOf(0) }
    // A file shared into the app, or "connect" anywhere, brings the watch tab forward.
    LaunchedEffect(zz.forceVtoolTab.value) {
        // The effect restarts when the flag changes. On true it waits until the pager reports a
        // page count the predicate accepts, scrolls, and then clears the flag so a later request
        // can set it again.
        if (zz.forceVtoolTab.value) {
            snapshotFlow { pagerState.pageCount }.first { mallPageIndexPredicate(it) }
            mallPagerScrollToPage(pagerState)
            zz.forceVtoolTab.value = false
        }
    }
    Column(Modifier.fillMaxSize()) {
        // With user scrolling off, pages change only through the bottom bar, the watch-tab request
        // and the watch tab's back. A horizontal swipe inside a tab never turns the page.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f), userScrollEnabled = false) { page ->
            when (page) {
                // Every open callback from the tabs pushes onto MainApp's stack, so detail and
                // profile pages cover the whole main page, bottom bar included.
                0 -> MallContent(token, { id, origin -> open(Screen.MallDetail(id, origin = origin)) }, { open(Screen.AuthorProfile(it)) }, { open(Screen.SamsungMall) })
                1 -> SearchTabScreen(token = token, onMallItemClick = { id, origin -> open(Screen.MallDetail(id, origin = origin)) })
                // visible is true only while page 2 is the current page, so the tab can tell when
                // it is on screen even while the pager keeps it composed.
                2 -> zz.TabContent(visible = pagerState.currentPage == 2, onBack = { scope.launch { scrollPagerToFirst(pagerState) } })
                // The reported count is stored in MainTabs, not in the tab. The badge keeps its
                // last value while the messages page is not composed.
                3 -> MessagesTabContent(
                    token = token,
                    onOpenListing = { open(Screen.MallDetail(it)) },
                    onOpenComment = { id, comment -> open(Screen.MallDetail(id, comment, true)) },
                    onUnreadChanged = { unread = it },
                )
                4 -> ProfileHubScreen(
                    token = token,
                    user = user,
                    onUserUpdated = onUserUpdated,
                    onMallItemClick = { id, origin -> open(Screen.MallDetail(id, origin = origin)) },
                    onOpenAuthor = { open(Screen.AuthorProfile(it)) },
                    onOpenNotifications = { open(Screen.Notifications) },
                    onOpenSettings = { open(Screen.Settings) },
                    onOpenDeveloper = { open(Screen.Developer) },
                    onOpenAdmin = { open(Screen.Admin) },
                    onOpenLegal = { open(Screen.Legal(it)) },
                    onLogout = onLogout,
                )
                else -> Unit
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().background(Panel).navigationBarsPadding().padding(vertical = 6.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // A tab is selected when currentPage equals its tabIndex. BottomTab's default of -1
            // would never match, so each entry in mainTabs passes its index.
            mainTabs.forEach { tab ->
                val selected = pagerState.currentPage == tab.tabIndex
                Column(
                    modifier = Modifier.weight(1f).clickable { scope.launch { pagerState.scrollToPage(tab.tabIndex) } },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(painterResource(tab.iconRes), contentDescription = null, modifier = Modifier.size(24.dp), tint = if (selected) Blue else Gray)
                    Text(tab.label, color = if (selected) Blue else TextSub, fontSize = 11.sp)
                    // The badge shows only on tab index 3, and only for a count above zero.
                    if (tab.tabIndex == 3 && unread > 0) Text("$unread", color = Pink, fontSize = 10.sp)
                }
            }
        }
    }
}

/**
 * Login needs email and password. Register also needs a username and uses the code and
 * confirmation fields; Reset uses the code and confirmation but no username.
 */
private enum class AuthMode { Login, Register, Reset }

/** A label or icon kept in [ComposableSingletons.MainActivityLambdas], shown in a source-form slot. */
@Composable
private fun Kept(content: (Composer, Int) -> Unit) = content(currentComposer, 0)

/**
 * Log in; register with an e-mail code; reset the password with an e-mail code. Each success hands
 * the token and user to [onSignedIn].
 */
@Composable
private fun AuthScreen(onSignedIn: (String, UserInfo) -> Unit) {
    val singletons = ComposableSingletons.MainActivityLambdas
    val api = RetrofitClient.apiService
    val scope = rememberCoroutineScope()
    // Returns a function that shows a short message; sendCode uses it for the server's success
    // text.
    val toast = toast()
    var mode by remember { mutableStateOf(AuthMode.Login) }
    var username by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    // Shared by the send-code and submit buttons. While any request runs both are disabled, so
    // this page starts one request at a time.
    var busy by remember { mutableStateOf(false) }
    // Null hides the message line. Every mode switch below resets it.
    var error by remember { mutableStateOf<String?>(null) }

    // Only the email is checked first. The same request body goes to the register-code or
    // reset-code endpoint, chosen by mode when the call is made. Success needs an HTTP success and
    // a body code of 200, and the server's message, if any, is shown as the toast.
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
                // Cleared in finally, so a failed response or an exception also enables the
                // buttons again.
                busy = false
            }
        }
    }

    // Email and password are always required, and username only in Register. The code is not
    // checked here and may be sent empty. Passwords are compared untrimmed, and only outside
    // Login. All three calls are read as the same response shape with token and user, so register
    // and reset both sign in at once.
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
                    // Email, username and code are trimmed, while the password is sent exactly as
                    // typed.
                    AuthMode.Login -> api.login(LoginRequest(email.trim(), password))
                    AuthMode.Register -> api.register(RegisterRequest(email.trim(), password, username.trim(), code.trim()))
                    AuthMode.Reset -> api.resetPassword(ResetPasswordRequest(email.trim(), password, code.trim()))
                }
                val data = resp.body()?.data
                // data must also be non-null. A code of 200 with no data counts as a failure and
                // shows the fallback message.
                if (resp.isSuccessful && resp.body()?.code == 200 && data != null) {
                    error = null
                    // Called from the coroutine. The page does not leave by itself; MainApp
                    // decides what to show next.
                    onSignedIn(data.token, data.user)
                } else {
                    // The fallback text depends on mode and is used when the response carries no
                    // message of its own.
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
        // Fields appear by mode, but their values are remembered across mode switches. Text typed
        // in Register is still there after a trip to Login and back.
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
                // Input keeps only digits and at most six of them. Example: pasting 12a3456789
                // keeps 123456.
                OutlinedTextField(
                    value = code, onValueChange = { code = it.filter(Char::isDigit).take(6) }, singleLine = true,
                    modifier = Modifier.weight(1f),
                    label = { Kept(singletons.composeCodeLabel) }, placeholder = { Kept(singletons.composeSixDigitHint) },
                    leadingIcon = { Kept(singletons.composeSmsIcon) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
                // ::sendCode refers to the local function, so at tap time it reads the current
                // mode and email.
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
        // Each switch also clears error, so a message from one mode is not shown in another.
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

// ---- The home mall page (main tab 0) and its carousel ----

/** The category pager's pages; [MallCategoryCollector] maps a settled page back to its kind. */
private val mallCategories = listOf("表盘", "应用", "全部")

/**
 * Turns a kind picked in the filter into its pager page, with null (all kinds) as page 2. The when
 * has no else branch, so adding a ListingKind value stops this from compiling until it gets a
 * page.
 */
private fun mallPageOf(kind: ListingKind?): Int = when (kind) {
    ListingKind.DIAL -> 0
    ListingKind.APP -> 1
    null -> 2
}

/** A listing as the home page's cards show it; the first tag gives the label and accent. */
private fun MallListingDto.toMallProduct(): MallProduct {
    // Only the listing's first tag id counts. If it is missing or not in ListingTags.all, the
    // label is empty and the accent falls back to Blue.
    val firstTag = ListingTags.all.firstOrNull { it.id == tags?.firstOrNull() }
    // The first resolved cover URL becomes the cover and the second, if present, the preview.
    return MallProduct(
        name = name, desc = desc, price = price, paid = paid, tag = firstTag?.label.orEmpty(),
        accent = firstTag?.tint ?: Blue, category = kind, listingId = id, coverUrl = resolvedCoverUrls.firstOrNull(),
        modelsText = compatibleModelsText, downloads = downloads, likes = likes, liked = liked, submittedAt = submittedAt,
        roundCover = DeviceModels.coverIsRound(isSamsung, compatibleModelIds), developerId = developerId,
        developerName = developerName, studioName = studioName, developerAvatar = developerAvatar,
        previewUrl = resolvedCoverUrls.getOrNull(1), tags = tags.orEmpty(),
    )
}

/**
 * The home mall page: the filter bar and tag strip over the listings. With a tag picked it shows
 * the tagged listings; otherwise the category pager: faces (carousel, hot shelf, catalogue cards),
 * apps (download chart), all (newest shelf, download chart, authors).
 */
@Composable
fun MallContent(
    token: String,
    onMallItemClick: (Int, MallOpenOrigin?) -> Unit,
    onAuthorClick: (Int) -> Unit,
    onOpenSamsungMall: () -> Unit,
) {
    val showToast = toast()
    val scope = rememberCoroutineScope()
    // The full list from the server. A like toggle rewrites entries in it, so the filter and the
    // cards recompute without a reload.
    val listed = remember { mutableStateOf<List<MallListingDto>>(emptyList()) }
    // Starts true and is set false in finally after the first load, whatever the outcome.
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }
    // Starts on the dial kind, matching pager page 0. The kind, brand, model and Wear OS clauses
    // below all read this one value.
    val cascade = remember { mutableStateOf(MallCascadeFilter(kind = ListingKind.DIAL)) }
    // A picked tag lifts the kind clause and swaps the category pager for a flat grid.
    var tag by remember { mutableStateOf<String?>(null) }
    val pagerState = rememberPagerState { mallCategories.size }
    // The grid state is shared by pager page 0 and the tagged grid, and the list state by pages 1
    // and 2. Both are passed to mallGridListScroll whenever the settled page changes.
    val gridState = rememberLazyGridState()
    val listState = rememberLazyListState()

    // Loads once per token. A failed load keeps any earlier list, and the error text is shown only
    // while the list is empty; the body's message is preferred over apiMessage's.
    LaunchedEffect(token) {
        try {
            val resp = RetrofitClient.apiService.getMallListings(authorization = "Bearer $token")
            if (resp.isSuccessful && resp.body()?.code == 200) {
                listed.value = resp.body()?.data ?: emptyList()
                error = null
            } else {
                error = resp.body()?.message ?: RetrofitClient.apiMessage(resp, "加载失败")
            }
        } catch (e: Exception) {
            error = RetrofitClient.userMessage(e)
        } finally {
            loading = false
        }
    }
    // Only settled pages reach the collector, not the pages passed through during a swipe. The
    // collector is given the cascade state.
    LaunchedEffect(pagerState) { snapshotFlow { pagerState.settledPage }.collect(MallCategoryCollector(cascade)) }
    // A kind picked in the filter sheet turns the pager to its page.
    LaunchedEffect(cascade.value.kind) { pagerState.animateScrollToPage(mallPageOf(cascade.value.kind)) }
    // Runs each time the pager settles on another page, with both shared scroll states.
    LaunchedEffect(pagerState.settledPage) { mallGridListScroll(pagerState.settledPage, gridState, listState) }

    val filter = cascade.value
    // A listing must pass every clause. Kind must match unless the kind is null or a tag is
    // picked; brand must match, ignoring case, when set; the model and Wear OS checks must pass;
    // and a picked tag must be among its tags. Example: kind DIAL with no brand and no tag keeps
    // listings whose kind equals "dial" in any case.
    val shown = listed.value.filter { l ->
        (filter.kind == null || tag != null || l.kind.equals(filter.kind.name, ignoreCase = true)) &&
            (filter.brand == null || l.brand.equals(filter.brand.name, ignoreCase = true)) &&
            DeviceModels.listingMatchesModel(filter.modelId, l.compatibleModelIds) &&
            DeviceModels.listingMatchesWearOs(l.wearOs ?: emptyList(), filter.wearOs) &&
            (tag == null || tag in l.tags.orEmpty())
    }
    // Mapped after filtering, so products and shown have the same order and length. Page 0 uses
    // products for the cards and shown for the hot shelf.
    val products = shown.map { it.toMallProduct() }

    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("商城", Modifier.weight(1f), color = TextMain, fontSize = 26.sp, fontWeight = FontWeight.Bold)
            TextButton(onClick = onOpenSamsungMall) { Text("三星资源", color = Blue) }
        }
        Box(Modifier.padding(horizontal = 16.dp)) { ResourceFilterBar(filter) { cascade.value = it } }
        MallTagStrip(tag, { tag = it }, Modifier.padding(vertical = 8.dp))
        // The category row is hidden while a tag is picked, matching the grid that replaces the
        // pager.
        if (tag == null) {
            Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(18.dp)) {
                // A label tap scrolls the pager. Bold follows settledPage, so the highlight moves
                // only after the scroll has settled.
                mallCategories.forEachIndexed { page, label ->
                    Text(
                        label,
                        Modifier.clickable {
                            scope.launch {
                                when (page) {
                                    0 -> scrollPagerToFirst(pagerState)
                                    1 -> scrollPagerToSecond(pagerState)
                                    else -> mallPagerScrollToPage(pagerState)
                                }
                            }
                        },
                        color = if (pagerState.settledPage == page) TextMain else TextSub,
                        fontSize = 16.sp,
                        fontWeight = if (pagerState.settledPage == page) FontWeight.Bold else FontWeight.Normal,
                    )
                }
            }
        }
        when {
            // The first matching branch wins. The loading or error hint shows only while nothing
            // is listed, so a failed reload keeps the old listings on screen. Next come the tag's
            // empty and non-empty views, and otherwise the pager.
            loading && listed.value.isEmpty() -> MallHint("加载中…")
            error != null && listed.value.isEmpty() -> MallHint(error!!)
            tag != null && shown.isEmpty() -> MallHint("没有符合条件的作品")
            tag != null -> LazyVerticalGrid(
                GridCells.Fixed(2), Modifier.fillMaxSize(), gridState, PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Keys are listing ids and every cell spans one of the two columns.
                items(
                    shown.size,
                    HomeShelfAllKeyAdapter({ (it as MallListingDto).id }, shown),
                    HomeShelfAllSpanAdapter({ _, _ -> GridItemSpan(1) }, shown),
                    HomeShelfAllTypeAdapter(HomeShelfAllNullKey, shown),
                ) { i -> HomeShelfAllItemContent(shown, onMallItemClick)(this, i, currentComposer, 0) }
            }
            else -> HorizontalPager(pagerState, Modifier.fillMaxSize()) { page ->
                if (products.isEmpty()) {
                    // An empty filter result shows the same hint on every page.
                    MallHint("没有符合条件的作品")
                } else if (page == 0) {
                    LazyVerticalGrid(
                        GridCells.Fixed(2), Modifier.fillMaxSize(), gridState, PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // maxLineSpan makes the carousel, the hot shelf and the title take a whole
                        // row above the two-column cards.
                        val full: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(maxLineSpan) }
                        // The five products with the most likes, in mallSorted's descending order.
                        item(span = full) { MallProductCarouselRow(products.sortedWith(mallSorted(MallSortKey.LIKES)).take(5), onMallItemClick) }
                        // Uses the listings rather than the products, sorted by downloads; ranked
                        // is true, so the cards are numbered.
                        item(span = full) { MallShelf("热门", shown.sortedByMall(MallSort(MallSortKey.DOWNLOADS)), true, onMallItemClick) }
                        item(span = full) { MallSectionTitle("全部表盘") }
                        // The unchecked cast adapts the mapper-based key lookup to the (Int) ->
                        // Any key type that items expects.
                        @Suppress("UNCHECKED_CAST")
                        items(
                            products.size,
                            MallItemKeyLookup(MallProductMapper(), products) as (Int) -> Any,
                            MallItemSpanLookup({ _, _ -> GridItemSpan(1) }, products),
                            MallItemContentTypeLookup(MallItemNullKey, products),
                        ) { i -> MallWatchCardItem(products, onMallItemClick, showToast, token, scope, listed)(this, i, currentComposer, 0) }
                    }
                } else {
                    // Both list pages use this one chart. Only page 2 adds the newest shelf and
                    // the creators section.
                    val chart = products.sortedWith(mallSorted(MallSortKey.DOWNLOADS))
                    // Ids of 0 or below are dropped, and the first listing of each developer wins.
                    // The studio name is used unless blank, then the developer name. Example: two
                    // listings by developer 7 with studio names A and B give one entry named A.
                    val authors = shown.filter { it.developerId > 0 }.distinctBy { it.developerId }
                        .map { Triple(it.developerId, it.studioName.ifBlank { it.developerName }, it.developerAvatar) }
                    LazyColumn(Modifier.fillMaxSize(), listState, PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // MallSort() with its default key orders the newest shelf, which is
                        // unranked.
                        if (page == 2) item { MallShelf("新上架", shown.sortedByMall(MallSort()), false, onMallItemClick) }
                        item { MallSectionTitle("下载榜") }
                        @Suppress("UNCHECKED_CAST")
                        if (page == 1) {
                            // On page 1 the chart is the whole page below its title.
                            items(chart.size, MallIndexedItemsKey(ProductPositionComparator() as (Int, Any) -> Any, chart), MallIndexedItemsContentType(chart)) { i ->
                                MallChartRowItem(chart, onMallItemClick, showToast, onAuthorClick)(this, i, currentComposer, 0)
                            }
                        } else {
                            items(chart.size, MallIndexedKeyLookup(ProductIndexComparator(), chart) as (Int) -> Any, MallIndexedNullKey(chart)) { i ->
                                MallChartRowIndexedItem(chart, onMallItemClick, showToast, onAuthorClick)(this, i, currentComposer, 0)
                            }
                            // On page 2 only, after the chart.
                            item { MallSectionTitle("创作者") }
                            // keyed apart from the chart rows above: a developer's id may equal a listing's id
                            items(authors.size, MallItemsKey({ "author-" + (it as Triple<*, *, *>).first }, authors), MallItemsContentType(MallItemsNoKey, authors)) { i ->
                                MallItemsContent(authors, onAuthorClick)(this, i)
                            }
                        }
                    }
                }
            }
        }
    }
}

/** Products in [key]'s order, highest first. */
private fun mallSorted(key: MallSortKey): Comparator<MallProduct> {
    // -1 asks for descending order. The result is cast to Int so the comparator object can back a
    // standard Comparator.
    val compare = MallSortComparator(MallSort(key), -1)
    return Comparator { a, b -> compare(a, b) as Int }
}

@Composable
private fun MallHint(text: String) {
    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
        Text(text, color = TextSub, fontSize = 14.sp)
    }
}

@Composable
private fun MallSectionTitle(title: String) {
    Text(title, Modifier.padding(top = 8.dp), color = TextMain, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
}

/** A titled row of listing cards; a ranked shelf numbers them. */
@Composable
private fun MallShelf(title: String, items: List<MallListingDto>, ranked: Boolean, onMallItemClick: (Int, MallOpenOrigin?) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        MallSectionTitle(title)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Keys are listing ids, so a shelf given the same listing twice would repeat a key.
            items(items.size, HomeShelfKeyAdapter({ _, item -> (item as MallListingDto).id }, items), HomeShelfNoContentType(items)) { i ->
                HomeShelfItemContent(items, ranked, onMallItemClick)(this, i, currentComposer, 0)
            }
        }
    }
}

/**
 * The featured cards side by side, advancing one place every few seconds. A drag scrubs [pos]
 * (counted in cards) and holds the advance until the row has settled on a whole card.
 */
@Composable
fun MallProductCarouselRow(items: List<MallProduct>, onMallItemClick: (Int, MallOpenOrigin?) -> Unit) {
    // An empty list draws nothing. With one item the auto-advance loop never runs.
    if (items.isEmpty()) return
    val scope = rememberCoroutineScope()
    // Position in card units, unbounded in both directions. Cards are chosen modulo the list size,
    // so the row wraps around without end.
    val pos = remember { Animatable(0f) }
    // True during a drag. It is a key of the advance effect, so setting it cancels the running
    // loop and clearing it starts a new one.
    val userHeld = remember { mutableStateOf(false) }
    val cardWidth = 150.dp
    // One card step in pixels, the card width plus the 12 dp gap. Example: 162 dp is 486 px at
    // density 3.
    val spacingPx = with(LocalDensity.current) { (cardWidth + 12.dp).toPx() }
    LaunchedEffect(items.size, userHeld.value) {
        while (items.size > 1 && !userHeld.value) {
            delay(3000)
            // Rounds to the nearest whole card before adding one, so a row left at 2.4 advances to
            // 3, not 3.4. rint rounds halves to even, so 2.5 goes to 3 and 3.5 goes to 5.
            pos.animateTo(Math.rint(pos.value.toDouble()).toFloat() + 1f, tween(600))
        }
    }
    Box(
        Modifier.fillMaxWidth().height(220.dp).clipToBounds()
            .pointerInput(items.size, MallProductCarouselDragHandler(items.size, scope, userHeld, pos, spacingPx)),
    ) {
        // Only five slots near the viewport are composed, from one before floor(pos) to three
        // after. Example: at pos 2.3, k runs 1..5 and slot k sits at (k − 2.3) × step, so slot 2
        // starts 0.3 of a step left of the edge.
        val first = floor(pos.value).toInt()
        for (k in first - 1..first + 3) {
            // key(k) ties each card's composition to its slot number. As pos crosses a whole
            // number, the other cards keep their state and only one slot enters and one leaves.
            key(k) {
                // floorMod also maps negative slots. With 5 items, slot -1 shows item 4.
                MallCarouselCard(
                    items[Math.floorMod(k, items.size)],
                    Modifier.offset { IntOffset(((k - pos.value) * spacingPx).roundToInt(), 0) }.width(cardWidth),
                    onMallItemClick,
                )
            }
        }
    }
}

@Composable
private fun MallCarouselCard(product: MallProduct, modifier: Modifier, onMallItemClick: (Int, MallOpenOrigin?) -> Unit) {
    // Read only on a tap, so moving the card does not recompose it.
    val bounds = remember { mutableStateOf(Rect.Zero) }
    // The bounds are taken in root coordinates and, on a tap, passed to the click callback as the
    // origin's centre and size.
    Column(
        modifier.onGloballyPositioned { bounds.value = it.boundsInRoot() }.clickable {
            val b = bounds.value
            // A product without a listing id ignores the tap.
            product.listingId?.let { onMallItemClick(it, MallOpenOrigin(b.center.x, b.center.y, b.width, b.height)) }
        },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        WatchFaceCover(product.coverUrl, product.roundCover, Modifier.fillMaxWidth(), product.accent)
        Spacer(Modifier.height(6.dp))
        Text(product.name, color = TextMain, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // Shows the studio name, or the developer name when the studio name is blank.
        Text(product.studioName.ifBlank { product.developerName }, color = TextSub, fontSize = 11.sp, maxLines = 1)
    }
}

/** The carousel's hold flag: set by a drag, cleared once the row has settled. */
internal fun MutableState<Boolean>.setUserHeld(held: Boolean) {
    value = held
}

/** Drag start: stops the running advance, so the row stays under the finger. */
internal fun mallDragStartBlock(pos: Animatable<Float, AnimationVector1D>): suspend CoroutineScope.() -> Unit =
    { mallCarouselPositionSync(pos) }

/**
 * Drag end and cancel each hand pos and userHeld to their own release function. Once userHeld goes
 * false, the advance effect starts again.
 */
internal fun mallDragEndBlock(pos: Animatable<Float, AnimationVector1D>, userHeld: MutableState<Boolean>): suspend CoroutineScope.() -> Unit =
    { mallCarouselReleaseHold(pos, userHeld) }

internal fun mallDragCancelBlock(pos: Animatable<Float, AnimationVector1D>, userHeld: MutableState<Boolean>): suspend CoroutineScope.() -> Unit =
    { mallCarouselReleaseHoldAlt(pos, userHeld) }

/**
 * The carousel's drag callbacks under the names its Java adapters (Carousel*.java) call; they
 * hand on to [MallProductCarouselDragHandler].
 */
internal object `MainActivityKt$MallProductCarouselRow$2$1$1` {
    /**
     * startedAt must be non-null, since the !! throws otherwise.
     */
    @JvmStatic
    @JvmName("startCarouselDrag")
    fun startCarouselDrag(scope: CoroutineScope, userHeld: MutableState<Boolean>, pos: Animatable<Float, AnimationVector1D>, startedAt: Offset?): Any =
        MallProductCarouselDragHandler.onDragStart(scope, userHeld, pos, startedAt!!)

    /**
     * spacingPx is the same card step in pixels that places the cards, given to the handler along
     * with the drag's dx.
     */
    @JvmStatic
    fun dragCarousel(pos: Animatable<Float, AnimationVector1D>, spacingPx: Float, scope: CoroutineScope, change: PointerInputChange, dragDx: Float): Any =
        MallProductCarouselDragHandler.onDrag(pos, spacingPx, scope, change, dragDx)

    /**
     * Each of these returns the handler's own result unchanged.
     */
    @JvmStatic
    fun endCarouselDrag(scope: CoroutineScope, pos: Animatable<Float, AnimationVector1D>, userHeld: MutableState<Boolean>): Any =
        MallProductCarouselDragHandler.onDragEnd(scope, pos, userHeld)

    @JvmStatic
    fun cancelCarouselDrag(scope: CoroutineScope, pos: Animatable<Float, AnimationVector1D>, userHeld: MutableState<Boolean>): Any =
        MallProductCarouselDragHandler.onDragCancel(scope, pos, userHeld)
}

/** `MainActivityKt.x` as Kotlin callers write it (the facade class itself is seen by Java only). */
typealias MainActivityKt = MainActivityStatics

/**
 * Plain object members, reached from Kotlin through the MainActivityKt alias.
 */
object MainActivityStatics {
    /** The setter of the carousel's `userHeld`. */
    fun setCarouselHeld(userHeld: MutableState<Boolean>, held: Boolean) = userHeld.setUserHeld(held)

    /** Theme colours as the decompiled items read them: a Color's packed bits. */
    fun getPanel(): Long = panel.value.toLong()
    /**
     * The same Long conversion as getPanel, applied to the other colours.
     */
    fun getTextMain(): Long = textMain.value.toLong()
    fun getTextSub(): Long = textSub.value.toLong()
    fun getBlue(): Long = blue.value.toLong()
}

// The click and like lambdas of MallContent's list items under the names the items construct them by.
@Suppress("UNCHECKED_CAST")
internal fun `MainActivityKt$MallContent$11$5$1$4$2$1`(product: MallProduct, onMallItemClick: Function2<*, *, *>, showToast: Function1<*, *>): () -> Unit =
    MallProductClick(product, onMallItemClick as (Int, MallOpenOrigin?) -> Unit, showToast as (String) -> Unit)

/**
 * The untyped callback is cast back to (Int) -> Unit without a check, so a callback with other
 * argument types fails only when it is invoked.
 */
@Suppress("UNCHECKED_CAST")
internal fun `MainActivityKt$MallContent$11$5$1$4$4$1$1`(onAuthorClick: Function1<*, *>, id: Int): () -> Unit =
    MallAuthorClickB(onAuthorClick as (Int) -> Unit, id)

/**
 * The same casts as the catalogue click above, built into MallProductClickC.
 */
@Suppress("UNCHECKED_CAST")
internal fun `MainActivityKt$MallContent$11$6$2$4$1$2$2$1`(product: MallProduct, onMallItemClick: Function2<*, *, *>, showToast: Function1<*, *>): () -> Unit =
    MallProductClickC(product, onMallItemClick as (Int, MallOpenOrigin?) -> Unit, showToast as (String) -> Unit)

/**
 * The same author-click cast as above, built into MallAuthorClickC.
 */
@Suppress("UNCHECKED_CAST")
internal fun `MainActivityKt$MallContent$11$6$2$4$1$2$4$1$1`(onAuthorClick: Function1<*, *>, id: Int): () -> Unit =
    MallAuthorClickC(onAuthorClick as (Int) -> Unit, id)

/**
 * The same product-click casts, built into MallProductClickD.
 */
@Suppress("UNCHECKED_CAST")
internal fun `MainActivityKt$MallContent$11$6$2$3$1$2$1$1`(product: MallProduct, onMallItemClick: Function2<*, *, *>, showToast: Function1<*, *>): () -> Unit =
    MallProductClickD(product, onMallItemClick as (Int, MallOpenOrigin?) -> Unit, showToast as (String) -> Unit)

/**
 * listed is cast back to the list state that MallContent filters, so a like changes the cards it
 * draws.
 */
@Suppress("UNCHECKED_CAST")
internal fun `MainActivityKt$MallContent$11$6$2$3$1$2$2$1`(product: MallProduct, token: String, showToast: Function1<*, *>, likeScope: CoroutineScope, listed: MutableState<*>): () -> Unit =
    MallLikeToggle(product, token, showToast as (String) -> Unit, likeScope, listed as MutableState<List<MallListingDto>>)

/** A like on a catalogue card: toggles it on the server and puts the new count into [listed]. */
internal fun mallContentToggleCatalogLike(
    token: String?,
    onUnlistedClick: (String) -> Unit,
    scope: CoroutineScope,
    listed: MutableState<List<MallListingDto>>,
    product: MallProduct,
) {
    // A product without an id sends no request and passes a coming-soon message to the callback.
    // The same callback also receives the error messages below.
    val id = product.listingId ?: return onUnlistedClick("${product.name} · 即将开售")
    // On success only the listing with the matching id is copied with the server's liked flag and
    // count, and every other entry is kept. The new list makes MallContent filter again.
    scope.launch {
        try {
            val resp = RetrofitClient.apiService.toggleMallLike("Bearer $token", id)
            val data = resp.body()?.data
            if (resp.isSuccessful && resp.body()?.code == 200 && data != null) {
                listed.value = listed.value.map { if (it.id == id) it.copy(liked = data.liked, likes = data.likeCount) else it }
            } else {
                onUnlistedClick(resp.body()?.message ?: RetrofitClient.apiMessage(resp, "点赞失败"))
            }
        } catch (e: Exception) {
            onUnlistedClick(RetrofitClient.userMessage(e))
        }
    }
}

/** A product's key in the catalogue grid: its listing id, or its name while unlisted. */
fun mallProductKey(product: MallProduct): Any = product.listingId ?: product.name

/** Keys of the two download charts; the position stands in for an unlisted product's id. */
fun mallProductContentKey(index: Int, product: MallProduct): Any = product.listingId ?: "chart-$index"

/**
 * Like the chart key but prefixed "list-". Example: an unlisted product at index 3 keys as list-3,
 * and a listed product uses its id.
 */
fun mallProductListKey(index: Int, product: MallProduct): Any = product.listingId ?: "list-$index"

/**
 * Orders two products by [sort]'s key, then by listing id; [direction] is -1 for descending and
 * 1 for ascending.
 */
fun compareMallProducts(sort: MallSort, direction: Int, a: MallProduct, b: MallProduct): Int {
    // NEW compares parsed submission times, while DOWNLOADS and LIKES compare counts.
    val primary = when (sort.key) {
        MallSortKey.NEW -> parseListingTime(a.submittedAt).compareTo(parseListingTime(b.submittedAt))
        MallSortKey.DOWNLOADS -> a.downloads.compareTo(b.downloads)
        MallSortKey.LIKES -> a.likes.compareTo(b.likes)
    }
    // Ties fall to the listing id, a missing id counting as 0, and direction multiplies both
    // results. Example: likes 5 and 5, ids 10 and 12, direction -1: 10 compareTo 12 is -1, times
    // -1 is 1, so id 12 sorts first.
    return if (primary != 0) primary * direction else (a.listingId ?: 0).compareTo(b.listingId ?: 0) * direction
}

/**
 * Edits the username and bio, with a new avatar picked from the gallery; [onSaved] gets the user as
 * the server saved it.
 */
@Composable
fun EditProfileDialog(token: String, username: String, bio: String, onDismiss: () -> Unit, onSaved: (UserInfo) -> Unit) {
    val singletons = ComposableSingletons.MainActivityLambdas
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Seeded from the parameters on first composition only. Later changes to username or bio do
    // not reset the fields.
    val name = remember { mutableStateOf(username) }
    val about = remember { mutableStateOf(bio) }
    // Null until an image is picked. A cancelled pick returns null and leaves any earlier choice
    // in place.
    val avatarUri = remember { mutableStateOf<Uri?>(null) }
    // An empty string means no error, and the error line is hidden.
    val errorMsg = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { if (it != null) avatarUri.value = it }
    // A tap outside is ignored while saving, but the cancel button calls onDismiss in any state.
    // On save the error is cleared and loading set before the launch, and the states themselves go
    // to saveEditedProfile so it can update them.
    AlertDialog(
        onDismissRequest = { if (!isLoading.value) onDismiss() },
        title = { Text("编辑资料") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // Any image MIME type can be picked.
                TextButton(onClick = { picker.launch("image/*") }) {
                    Text(if (avatarUri.value == null) "更换头像" else "已选择新头像", color = Blue)
                }
                OutlinedTextField(
                    value = name.value, onValueChange = { name.value = it }, singleLine = true, modifier = Modifier.fillMaxWidth(),
                    label = { Kept(singletons.composeUsernameTitle) },
                )
                OutlinedTextField(
                    value = about.value, onValueChange = { about.value = it }, modifier = Modifier.fillMaxWidth(),
                    label = { Kept(singletons.composeBioLabel) },
                )
                if (errorMsg.value.isNotEmpty()) Text(errorMsg.value, color = Pink, fontSize = 13.sp)
            }
        },
        confirmButton = {
            TextButton(enabled = !isLoading.value, onClick = {
                errorMsg.value = ""
                isLoading.value = true
                scope.launch { saveEditedProfile(context, token, onSaved, avatarUri, errorMsg, isLoading, name, about) }
            }) { Text(if (isLoading.value) "保存中" else "保存", color = Blue) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { singletons.composeCancelButtonSub(this, currentComposer, 0) } },
        containerColor = Panel,
    )
}
