/*
 * Checks the home page's sections, category, tag and model filters, the Samsung list's sort order
 * and tabs, card likes, search, an author's page, and CoverImageLoader fetching a cover again
 * after a cut-off download. Screen tests sign in through signedIn(), then poll with shows(), which
 * re-reads the screen texts until all names appear; lacks() and order() read the texts once and so
 * follow a successful shows(). close() destroys the activity, runs what the main looper still
 * holds and clears the token, so no state or queued work reaches the next test. The @Config
 * qualifiers give a 400dp by 2400dp screen, so each assertion sees as much of a list as fits that
 * height.
 */
package com.example.myapplication

import android.os.Looper
import com.example.myapplication.api.TokenManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.example.myapplication.ui.CoverImageLoader
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import kotlin.concurrent.thread

/** The home mall page, the Samsung list, search and an author's page, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class MallTest {
    /**
     * Stays null in the cover test, which starts no activity; close() then skips it through the
     * safe calls.
     */
    private var driver: AppDriver? = null

    // Ends the activity and what it left queued, so the next test starts on an idle main dispatcher.
    @After
    fun close() {
        driver?.controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { TokenManager(RuntimeEnvironment.getApplication()).clear() }
    }

    /** The app signed in as the seeded user (who likes 星轨), on the home page. */
    private fun signedIn(): AppDriver {
        return AppDriver.signedIn().also { driver = it }
    }

    /** Waits (in app time) for all [names] to be on screen. */
    private fun AppDriver.shows(vararg names: String): Boolean {
        // 100 tries with 200 ms of app time between them gives up after about 20 s and returns
        // false, leaving the failure to the caller's assert.
        repeat(100) {
            if (texts().containsAll(names.toList())) return true
            settle(200)
        }
        return false
    }

    /**
     * True when none of the screen texts equals any of [names]; it does not wait, so a name still
     * on the way out can make it false.
     */
    private fun AppDriver.lacks(vararg names: String) = texts().none { it in names }

    /**
     * Maps each name to its index in texts(), or -1 when absent; comparing the result with its
     * sorted copy checks the on-screen order, e.g. [2, 5, 9] passes and [5, 2, 9] fails.
     */
    private fun AppDriver.order(vararg names: String) = names.map { texts().indexOf(it) }

    @Test
    fun homeShowsTheSeededListingsInItsSections() {
        val app = signedIn()
        assertTrue(app.shows("热门", "全部表盘", "星轨", "像素猫", "经典指针") && app.lacks("运动数据"))
        // the category 全部 (after the tag strip's) lists the chart, then the authors (the seeded developer's id equals a listing's id)
        app.tap("全部", 3)
        assertTrue(app.texts().toString(), app.shows("新上架", "下载榜", "创作者", "星环工作室"))
    }

    @Test
    fun categoryAndModelNarrowAndNoMatchShowsTheEmptyState() {
        val app = signedIn()
        assertTrue(app.shows("经典指针"))
        // Picking the 应用 category must drop the faces, and picking 表盘 below returns to them before
        // the model filter is applied.
        app.tap("应用")
        assertTrue(app.shows("天气小组件") && app.lacks("经典指针"))
        app.tap("表盘")
        app.tap("筛选")
        app.tap("型号")
        app.tap("Galaxy Watch4")
        app.tap("完成")
        assertTrue(app.shows("像素猫") && app.lacks("星轨"))
        // A second model chosen through the same sheet leaves no matching listing, so the
        // empty-state text is expected.
        app.tap("筛选")
        app.tap("型号")
        app.tap("Pixel Watch 4")
        app.tap("完成")
        assertTrue(app.shows("没有符合条件的作品"))
    }

    @Test
    fun aTagNarrowsTheGridToItsListings() {
        val app = signedIn()
        assertTrue(app.shows("星轨"))
        app.tap("天气")
        assertTrue(app.shows("天气小组件") && app.lacks("星轨", "像素猫"))
    }

    @Test
    fun sortReordersTheSamsungListAndTabsSplitFacesFromApps() {
        val app = signedIn()
        app.tap("三星资源")
        assertTrue(app.shows("天气小组件", "像素猫", "星轨"))
        // Checks that the list shows the three listings in this order before the sort changes.
        val newest = app.order("天气小组件", "像素猫", "星轨")
        assertEquals(newest.sorted(), newest)
        app.tap("排序")
        app.tap("安装次数")
        // Closes the sort menu before the order is read.
        app.back()
        val mostInstalled = app.order("天气小组件", "星轨", "像素猫")
        assertEquals(mostInstalled.sorted(), mostInstalled)
        app.tap("表盘")
        assertTrue(app.shows("像素猫") && app.lacks("天气小组件"))
        app.tap("应用")
        assertTrue(app.lacks("像素猫", "星轨"))
    }

    @Test
    fun aLikeOnACardCountsUpAndBack() {
        val app = signedIn()
        assertTrue(app.shows("♥ 1"))
        app.tap("♥ 1")
        // After the unlike no card shows ♥ 1, so the next tap has to pick its card by occurrence
        // index.
        assertTrue(app.shows("♡ 0") && app.lacks("♥ 1"))
        // 星轨 is the second catalogue card
        app.tap("♡ 0", 2)
        assertTrue(app.shows("♥ 1"))
    }

    @Test
    fun searchFindsAListingByAWordOfItsName() {
        val app = signedIn()
        app.tap("搜索")
        app.type("搜索表盘、应用、机型", "天气")
        assertTrue(app.shows("天气小组件"))
        // The search field is now found by the text typed into it rather than by its placeholder.
        app.type("天气", "火星")
        assertTrue(app.shows("没有找到相关作品"))
    }

    @Test
    fun anAuthorsPageListsTheirListingsAndFollowToggles() {
        val app = signedIn()
        app.tap("应用")
        assertTrue(app.shows("by 星环工作室"))
        app.tap("by 星环工作室")
        // The author's page must count three listings and show all three by name.
        assertTrue(app.shows("3 个已上架资源", "星轨", "像素猫", "天气小组件"))
        app.tap("关注作者")
        assertTrue(app.shows("已关注"))
        app.tap("已关注")
        assertTrue(app.shows("关注作者"))
    }

    @Test
    fun aCoverCutOffMidDownloadIsFetchedAgain() {
        // A 40 by 40 PNG encoded in memory is the only image the local server returns.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val served = AtomicInteger()
        // Port 0 lets the system choose a free port, bound to loopback only; the chosen port is
        // read below.
        val server = ServerSocket(0, 0, InetAddress.getLoopbackAddress())
        // The first answer stops halfway through the image and drops the connection; later ones are whole.
        thread(isDaemon = true) {
            // Accepts until the socket is closed; runCatching turns the exception that closing
            // throws into null, and the loop then ends on the closed check.
            while (!server.isClosed) runCatching { server.accept() }.getOrNull()?.use { s ->
                val head = s.getInputStream().bufferedReader()
                // Reads and discards the request line and headers up to the blank line that ends
                // them.
                while (!head.readLine().isNullOrEmpty()) Unit
                // getAndIncrement counts requests: the first gets half the bytes while
                // Content-Length still announces the full size, so the client sees the connection
                // end short.
                val body = if (served.getAndIncrement() == 0) png.copyOf(png.size / 2) else png
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: ${png.size}\r\nConnection: close\r\n\r\n".toByteArray() + body)
            }
        }
        val url = System.getProperty("backend.url")
        // Points backend.url at the local server; the finally block restores the earlier value or
        // clears the property if there was none.
        System.setProperty("backend.url", "http://127.0.0.1:${server.localPort}/")
        try {
            val app = RuntimeEnvironment.getApplication()
            // The truncated first answer must give null rather than a broken image.
            assertEquals(null, runBlocking { CoverImageLoader.load(app, "/uploads/cut.png", 160) })
            assertEquals(40, runBlocking { CoverImageLoader.load(app, "/uploads/cut.png", 160) }?.height)
            // Two requests in total shows that the second load went to the server again instead of
            // reusing the cut-off data.
            assertEquals(2, served.get())
        } finally {
            url?.let { System.setProperty("backend.url", it) } ?: System.clearProperty("backend.url")
            server.close()
        }
    }
}
