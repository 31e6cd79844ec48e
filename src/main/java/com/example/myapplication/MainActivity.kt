@file:JvmName("MainActivityKt")
@file:JvmMultifileClass

package com.example.myapplication

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.example.myapplication.api.AppCacheJanitor
import com.example.myapplication.debug.SessionLogCapture
import com.example.myapplication.nav.AppBackDispatcher
import com.example.myapplication.nav.BackMotionController
import com.example.myapplication.nav.LocalAppBackDispatcher
import com.example.myapplication.nav.LocalBackMotion
import com.example.myapplication.nav.appEdgeBack
import com.example.myapplication.profile.MallOpenRequest
import com.example.myapplication.ui.ProvideAppGlass
import com.example.myapplication.ui.theme.AppThemeController
import com.example.myapplication.ui.theme.MyApplicationTheme
import com.example.myapplication.zz.ZzController
import kotlinx.coroutines.Dispatchers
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
        mallOpenRequest.value = MallOpenRequest(listingId = id, commentId = comment.takeIf { it > 0 }, openComments = true)
        // Removing the extras stops a recreated activity from reading the same intent and opening
        // the listing again.
        intent?.removeExtra("vtoolx_listing_id")
        intent?.removeExtra("vtoolx_comment_id")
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
                    activity.backMotion.setWidthPx(w)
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
