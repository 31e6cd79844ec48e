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

/** The home mall page, the Samsung list, search and an author's page, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class MallTest {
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
        repeat(100) {
            if (texts().containsAll(names.toList())) return true
            settle(200)
        }
        return false
    }

    private fun AppDriver.lacks(vararg names: String) = texts().none { it in names }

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
        app.tap("应用")
        assertTrue(app.shows("天气小组件") && app.lacks("经典指针"))
        app.tap("表盘")
        app.tap("筛选")
        app.tap("型号")
        app.tap("Galaxy Watch4")
        app.tap("完成")
        assertTrue(app.shows("像素猫") && app.lacks("星轨"))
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
        val newest = app.order("天气小组件", "像素猫", "星轨")
        assertEquals(newest.sorted(), newest)
        app.tap("排序")
        app.tap("安装次数")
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
        app.type("天气", "火星")
        assertTrue(app.shows("没有找到相关作品"))
    }

    @Test
    fun anAuthorsPageListsTheirListingsAndFollowToggles() {
        val app = signedIn()
        app.tap("应用")
        assertTrue(app.shows("by 星环工作室"))
        app.tap("by 星环工作室")
        assertTrue(app.shows("3 个已上架资源", "星轨", "像素猫", "天气小组件"))
        app.tap("关注作者")
        assertTrue(app.shows("已关注"))
        app.tap("已关注")
        assertTrue(app.shows("关注作者"))
    }
}
