/*
 * Tests the developer centre reached through 我的 and 开发者中心: applying as a plain user, uploading and
 * editing a face with a cover, a refused file, withdraw and swipe-delete, activation codes
 * redeemed by new buyers, and the reviewer desk. start() records the signed-in user's token, which
 * mine() uses to read the listings back from the API, so mine() always reflects the latest
 * start(). fillAndSubmit() walks the upload form's steps in a fixed order, picking generated temp
 * files for the package and the cover. close() destroys every recorded driver, runs the main
 * looper's leftover work and clears the stored token.
 */
package com.example.myapplication.developer

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import com.example.myapplication.AppDriver
import com.example.myapplication.MainActivity
import com.example.myapplication.api.AuthData
import com.example.myapplication.api.LoginRequest
import com.example.myapplication.api.RegisterRequest
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.SendRegisterCodeRequest
import com.example.myapplication.api.SetUserRoleRequest
import com.example.myapplication.api.TokenManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.backend.StubBackend
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The developer centre, opened from the "我的" tab through MainActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class DeveloperScreenTest {
    private val backend = StubBackend.shared
    private val api get() = RetrofitClient.apiService
    private val app get() = RuntimeEnvironment.getApplication()
    private val drivers = mutableListOf<AppDriver>()
    /**
     * Set by start(); calling mine() before any start() throws.
     */
    private lateinit var token: String

    /**
     * firstOrNull gives null once the listing is deleted, which the swipe test checks.
     */
    private fun mine(name: String) = runBlocking { api.getMyListings("Bearer $token").body()!!.data!! }.firstOrNull { it.name == name }

    private fun login(email: String, password: String) = runBlocking { api.login(LoginRequest(email, password)).body()!!.data!! }

    private fun newUser(name: String): AuthData = runBlocking {
        val email = "$name@dev.example"
        api.sendRegisterCode(SendRegisterCodeRequest(email))
        api.register(RegisterRequest(email, "secret1", name, backend.sentCodes.getValue(email))).body()!!.data!!
    }

    /** Starts the app signed in as [auth], with [intent] when given. */
    private fun start(auth: AuthData, intent: Intent? = null): AppDriver {
        // Each start() overwrites the token, so after a buyer starts, mine() would read that
        // buyer's listings.
        token = auth.token
        return AppDriver.signedIn(auth, intent).also { drivers += it }
    }

    /** 我的 → 开发者中心. */
    private fun open(email: String, password: String): AppDriver {
        val d = start(login(email, password)).waitFor("我的")
        d.tap("我的")
        d.waitFor("开发者中心").tap("开发者中心")
        return d.waitFor("开发者")
    }

    @After
    fun close() {
        drivers.forEach { it.controller.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { TokenManager(app).clear() }
    }

    private fun AppDriver.waitFor(text: String): AppDriver {
        // 40 tries with 200 ms of app time each wait up to 8 s; the driver is returned even if the
        // text never showed.
        repeat(40) { if (texts().any { text in it }) return this; settle(200) }
        return this
    }

    /** Taps [action] on the card that shows [name]. */
    private fun AppDriver.tapOn(name: String, action: String) {
        val t = waitFor(name).texts()
        // The index counts copies of [action] before the name, plus one, e.g. with two 编辑 above 星轨
        // the third is tapped, the first one after the name.
        assertTrue(tap(action, t.subList(0, t.indexOf(name)).count { it == action } + 1))
    }

    /**
     * A temporary zip with a single entry; manifest = false swaps AndroidManifest.xml for
     * classes.dex, which the upload check refuses.
     */
    private fun apk(name: String, manifest: Boolean = true) = File.createTempFile("pkg", name).also { f ->
        ZipOutputStream(f.outputStream()).use { z ->
            z.putNextEntry(ZipEntry(if (manifest) "AndroidManifest.xml" else "classes.dex"))
            z.write(ByteArray(512) { it.toByte() })
        }
    }

    /**
     * [button] is the last step's action: 提交审核 for a new listing, 保存修改 for an edit.
     */
    private fun AppDriver.fillAndSubmit(name: String, file: File, button: String) {
        type("作品名称", name)
        tap("下一步 →")
        tap("选择文件")
        pick(file)
        tap("添加封面")
        pick(File.createTempFile("cover", ".png").apply { writeBytes(ByteArray(256) { 7 }) })
        tap("下一步 →")
        tap("下一步 →")
        tap(button)
        settle(2000)
    }

    @Test
    fun userAppliesAndSeesPending() {
        val d = open("user@example.com", "user123")
        d.tap("提交申请")
        // An empty studio name stops the application with a toast before anything is sent.
        assertEquals("请填写工作室名称", ShadowToast.getTextOfLatestToast())
        d.type("工作室名称", "小林工作室")
        d.type("联系方式", "user@example.com")
        d.tap("提交申请")
        assertTrue(d.waitFor("开发者资质审核中").texts().toString(), "开发者资质审核中" in d.texts())
    }

    @Test
    fun developerUploadsWatchFaceWithCoverAndSeesItPending() {
        val d = open("dev@example.com", "dev123")
        d.tap("上传作品")
        d.fillAndSubmit("新表盘", apk(".apk"), "提交审核")
        d.tap("审核中")
        assertTrue(d.waitFor("新表盘").texts().toString(), "新表盘" in d.texts())
        val l = mine("新表盘")!!
        // A new upload must wait for review, and its one picked cover must come back as one
        // resolved URL.
        assertEquals("PENDING", l.status)
        assertEquals(1, l.resolvedCoverUrls.size)
    }

    @Test
    fun refusedFileShowsTheCheckMessage() {
        val d = open("dev@example.com", "dev123")
        d.tap("上传作品")
        d.tap("下一步 →")
        d.tap("选择文件")
        d.pick(apk(".apk", manifest = false))
        assertTrue(d.waitFor("缺少").texts().toString(), "不是有效的 APK（缺少 AndroidManifest.xml）。" in d.texts())
    }

    @Test
    fun editIsSaved() {
        val d = open("dev@example.com", "dev123")
        d.tapOn("星轨", "编辑")
        d.fillAndSubmit("星轨 二代", apk(".apk"), "保存修改")
        assertTrue(d.waitFor("星轨 二代").texts().toString(), "星轨 二代" in d.texts())
        assertEquals("PENDING", mine("星轨 二代")!!.status)
    }

    @Test
    fun withdrawThenDeleteBySwipe() {
        val d = open("dev@example.com", "dev123")
        d.tapOn("运动数据", "撤回")
        d.tap("确认撤回")
        d.settle(1000)
        // Withdrawing returns the listing to DRAFT, after which the swipe can delete it.
        assertEquals("DRAFT", mine("运动数据")!!.status)
        assertTrue(d.swipeLeft("运动数据"))
        // each card's swipe background says 删除 too: the dialog's button is the last
        d.tap("删除", d.texts().count { it == "删除" })
        d.settle(1000)
        assertEquals(null, mine("运动数据"))
        assertFalse("运动数据" in d.texts())
    }

    @Test
    fun threeGeneratedCodesAreCopiedListedAndEachRedeemsOnceOnTheListingPage() {
        val d = open("dev@example.com", "dev123")
        d.tapOn("像素猫", "激活码")
        d.type("数量 1～500", "3")
        d.tap("生成")
        d.settle(1000)
        // The generated codes are read from the clipboard, one per line.
        val codes = d.activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.split("\n")
        assertEquals(3, codes.size)
        d.tap("好的")
        // Each copied code must also be listed as unused.
        assertTrue(d.texts().toString(), codes.all { "$it · 未使用" in d.texts() })

        val cat = runBlocking { api.getMallListings(brand = "SAMSUNG").body()!!.data!!.first { it.name == "像素猫" }.id }
        codes.forEachIndexed { i, code ->
            val buyer = start(newUser("buyer$i"), Intent(app, MainActivity::class.java).putExtra("vtoolx_listing_id", cat))
            buyer.waitFor("兑换后安装")
            // the code before this one was redeemed already: it is refused
            codes.getOrNull(i - 1)?.let {
                buyer.type("激活码", it)
                buyer.tap("兑换")
                buyer.settle(1000)
                assertFalse("安装到手表" in buyer.texts())
            }
            buyer.type("激活码", code)
            buyer.tap("兑换")
            assertTrue(buyer.waitFor("安装到手表").texts().toString(), "安装到手表" in buyer.texts())
            // The buyer's activity is destroyed and removed from drivers so close() does not
            // destroy it a second time.
            drivers -= buyer.also { it.controller.pause().stop().destroy() }
        }
    }

    @Test
    fun reviewerDeskChangesAListingOnThisDeviceOnly() {
        val admin = "Bearer " + login("admin@example.com", "admin123").token
        val dev = login("dev@example.com", "dev123").user.id
        // Grants the developer the reviewer role; the finally block sets it back to user so later
        // tests see a plain developer.
        runBlocking { api.setUserRole(admin, dev, SetUserRoleRequest("founder")) }
        try {
            val d = open("dev@example.com", "dev123")
            assertTrue(d.waitFor("运营审核台").texts().toString(), "作品上架审核" in d.texts())
            val onServer = runBlocking { api.getMyListings("Bearer $token").body()!!.data!!.map { it.status } }
            // Counts the labels before the tap so the check below only looks at the change.
            val refused = d.texts().count { it == ReviewStatus.REJECTED.label }
            d.tap("驳回")
            // the card in my listings and the one on the desk
            assertEquals(refused + 2, d.texts().count { it == ReviewStatus.REJECTED.label })
            // Statuses on the server must be unchanged, so the rejection stays on this device.
            assertEquals(onServer, runBlocking { api.getMyListings("Bearer $token").body()!!.data!!.map { it.status } })
        } finally {
            runBlocking { api.setUserRole(admin, dev, SetUserRoleRequest("user")) }
        }
    }
}
