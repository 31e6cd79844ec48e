package com.example.myapplication

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** The home mall page, the Samsung list, search and an author's page, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class MallTest {
    private fun signedIn(): AppDriver {
        StubBackend.shared
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences(SettingsKeys.PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(SettingsKeys.ONBOARDING_DONE, true).putBoolean(SettingsKeys.SKIP_SPLASH, true).commit()
        return AppDriver().apply {
            type("邮箱", "user@example.com")
            type("密码", "user123")
            tap("登录", 2)
            settle(1500)
        }
    }

    private fun AppDriver.order(vararg names: String) = names.map { texts().indexOf(it) }

    @Test
    fun homeShowsTheSeededListingsInItsSections() {
        val texts = signedIn().texts()
        assertTrue(texts.containsAll(listOf("热门", "全部表盘", "星轨", "像素猫", "经典指针")))
        assertFalse("运动数据" in texts)
    }

    @Test
    fun categoryAndModelNarrowAndNoMatchShowsTheEmptyState() {
        val app = signedIn()
        app.tap("应用")
        assertTrue("天气小组件" in app.texts())
        app.tap("表盘")
        app.tap("筛选")
        app.tap("型号")
        app.tap("Galaxy Watch4")
        app.tap("完成")
        assertTrue("像素猫" in app.texts())
        assertFalse("星轨" in app.texts())
        app.tap("筛选")
        app.tap("型号")
        app.tap("Pixel Watch 4")
        app.tap("完成")
        assertTrue("没有符合条件的作品" in app.texts())
    }

    @Test
    fun sortReordersTheSamsungListAndTabsSplitFacesFromApps() {
        val app = signedIn()
        app.tap("三星资源")
        val newest = app.order("天气小组件", "像素猫", "星轨")
        assertEquals(newest.sorted(), newest)
        app.tap("排序")
        app.tap("安装次数")
        app.back()
        val mostInstalled = app.order("天气小组件", "星轨", "像素猫")
        assertEquals(mostInstalled.sorted(), mostInstalled)
        app.tap("表盘")
        assertTrue("像素猫" in app.texts() && "天气小组件" !in app.texts())
        app.tap("应用")
        assertTrue("像素猫" !in app.texts() && "星轨" !in app.texts())
    }

    @Test
    fun aLikeOnACardCountsUpAndBack() {
        val app = signedIn()
        assertTrue("128 安装 · 1 赞" in app.texts())
        app.tap("取消点赞")
        assertTrue("128 安装 · 0 赞" in app.texts())
        app.tap("点赞")
        assertTrue("128 安装 · 1 赞" in app.texts())
    }

    @Test
    fun searchFindsAListingByAWordOfItsName() {
        val app = signedIn()
        app.tap("搜索")
        app.type("搜索表盘、应用、机型", "天气")
        app.settle(1000)
        assertTrue("天气小组件" in app.texts())
        app.type("天气", "火星")
        app.settle(1000)
        assertTrue("没有找到相关作品" in app.texts())
    }

    @Test
    fun anAuthorsPageListsTheirListingsAndFollowToggles() {
        val app = signedIn()
        app.tap("应用")
        app.tap("by 星环工作室")
        assertTrue(app.texts().containsAll(listOf("3 个已上架资源", "星轨", "像素猫", "天气小组件")))
        app.tap("关注作者")
        assertTrue("已关注" in app.texts())
        app.tap("已关注")
        assertTrue("关注作者" in app.texts())
    }
}
