/*
 * Tests the admin desk by preparing data straight through RetrofitClient.apiService (logins,
 * registrations that take their codes from backend.sentCodes, and uploads by the seeded
 * developer), then driving the desk reached through 我的 and 管理台, and finally reading the outcome
 * back through the API. admin and dev are lazy, so each login runs at most once per test and only
 * when used. Every driver goes into drivers, and close() destroys them all, runs the main looper's
 * leftover work and clears the stored token.
 */
package com.example.myapplication.admin

import android.os.Looper
import com.example.myapplication.AppDriver
import com.example.myapplication.api.DeveloperApplyRequest
import com.example.myapplication.api.LoginRequest
import com.example.myapplication.api.RegisterRequest
import com.example.myapplication.api.RetrofitClient
import com.example.myapplication.api.SendRegisterCodeRequest
import com.example.myapplication.api.SetUserRoleRequest
import com.example.myapplication.api.TokenManager
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** The admin desk, opened from the "我的" tab, driven through MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdminDeskTest {
    private val backend = StubBackend.shared
    /**
     * Getters, so each use reads the current apiService and Application.
     */
    private val api get() = RetrofitClient.apiService
    private val app get() = RuntimeEnvironment.getApplication()
    private val admin by lazy { login("admin@example.com", "admin123") }
    private val dev by lazy { login("dev@example.com", "dev123") }
    private val drivers = mutableListOf<AppDriver>()

    /**
     * Returns a ready Authorization value; a failed login leaves a null body or data and the !!
     * throws.
     */
    private fun login(email: String, password: String) =
        runBlocking { "Bearer " + api.login(LoginRequest(email, password)).body()!!.data!!.token }

    private fun register(name: String): String = runBlocking {
        val email = "${name.lowercase()}@admin.example"
        // The code must be sent first so that sentCodes has an entry; getValue throws when there
        // is none.
        api.sendRegisterCode(SendRegisterCodeRequest(email))
        "Bearer " + api.register(RegisterRequest(email, "secret1", name, backend.sentCodes.getValue(email))).body()!!.data!!.token
    }

    /** A new watch face of the seeded developer, sent for review; returns its id. */
    private fun upload(name: String): Int = runBlocking {
        // Wraps each text field as a text/plain part of the multipart request.
        fun p(v: String) = v.toRequestBody("text/plain".toMediaType())
        // The file part is 64 zero bytes named after the listing with an .apk ending.
        val file = MultipartBody.Part.createFormData("file", "$name.apk", ByteArray(64).toRequestBody())
        api.uploadListing(dev, p("DIAL"), p("SAMSUNG"), p(name), p("d"), p(""), p("false"), p(""), p("0"), p(""), p(""), p(""), p("false"), file, emptyList())
            .body()!!.data!!.id
    }

    /** Starts the app signed in as [auth] and opens the admin desk from the "我的" tab. */
    private fun desk(auth: String): AppDriver {
        // waitFor returns the driver, so each wait can be chained straight into a tap.
        val d = AppDriver.signedIn(auth).also { drivers += it }.waitFor("我的")
        d.tap("我的")
        d.waitFor("管理台").tap("管理台")
        return d.waitFor("待审作品")
    }

    @After
    fun close() {
        drivers.forEach { it.controller.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { TokenManager(app).clear() }
    }

    private fun AppDriver.waitFor(text: String): AppDriver {
        // Matches by substring and returns the driver after 30 tries even when the text never
        // appeared, leaving the failure to the next tap or assert.
        repeat(30) { if (texts().any { text in it }) return this; settle() }
        return this
    }

    /**
     * first throws when the listing is no longer among the developer's own listings.
     */
    private fun mine(id: Int) = runBlocking { api.getMyListings(dev).body()!!.data!!.first { it.id == id } }

    @Test
    fun overviewCountsAndStatusFilterNarrowsTheWorks() {
        upload("晨雾")
        val d = desk(admin)
        val pending = runBlocking { api.adminOverview(admin).body()!!.data!!.pendingListings }
        val texts = d.waitFor("晨雾").texts()
        // The count is expected just before its 待审作品 label, e.g. texts [..., "3", "待审作品", ...]
        // pass only when the API reports 3 pending listings.
        assertEquals(texts.toString(), "$pending", texts[texts.indexOf("待审作品") - 1])
        // The desk opens on the pending works, so the new 晨雾 shows and the listed 星轨 does not
        // until 已上架 is chosen.
        assertTrue("晨雾" in texts && "星轨" !in texts)
        d.tap("已上架")
        assertTrue(d.waitFor("星轨").texts().let { "星轨" in it && "晨雾" !in it })
    }

    @Test
    fun listingIsRejectedWithAReasonThenApprovedIntoTheMall() {
        val id = upload("暮光")
        val d = desk(admin).waitFor("暮光")
        d.tap("暮光")
        d.tap("退回修改")
        d.type("修改意见", "封面太暗")
        d.tap("确认退回")
        d.settle(1500)
        // Status and reason are compared as one pair, so a failure shows both.
        assertEquals("REJECTED" to "封面太暗", mine(id).let { it.status to it.rejectReason })
        // The 需修改 filter lists the rejected listing, which is then approved from there.
        d.tap("需修改")
        d.waitFor("暮光").tap("暮光")
        d.tap("通过上架")
        d.settle(1500)
        // The approved listing must now appear in the public mall list.
        assertTrue(runBlocking { api.getMallListings().body()!!.data!!.any { it.id == id } })
    }

    @Test
    fun developerApplicationsAreApprovedOrRejected() {
        val (yes, no) = listOf("Mika", "Noel").map { name ->
            register(name).also { runBlocking { api.applyDeveloper(it, DeveloperApplyRequest("$name 工作室", "qq", "表盘", true, false)) } }
        }
        val d = desk(admin)
        d.tap("开发者申请")
        d.waitFor("Mika 工作室").tap("Mika 工作室")
        d.tap("通过申请")
        d.settle(1500)
        d.waitFor("Noel 工作室").tap("Noel 工作室")
        d.tap("退回修改")
        d.type("修改意见", "请补充作品")
        d.tap("确认退回")
        d.settle(1500)
        runBlocking {
            assertEquals("APPROVED", api.getDeveloperMe(yes).body()!!.data!!.developerStatus)
            assertEquals("请补充作品", api.getDeveloperMe(no).body()!!.data!!.application!!.rejectReason)
        }
    }

    @Test
    fun superAdminMakesAReviewerWhoCannotChangeRoles() {
        val rin = register("Rin")
        val d = desk(admin)
        d.tap("审核权限")
        d.type("用户名或邮箱", "Rin")
        d.tap("搜索")
        d.waitFor("rin@admin.example").tap("权限")
        d.tap("设为审核员")
        d.settle(1500)
        assertTrue(runBlocking { api.getCurrentUser(rin).body()!!.data!!.isFounder })
        // The new reviewer's own desk shows the review section but not the role management the
        // super admin has.
        val texts = desk(rin).texts()
        assertTrue(texts.toString(), "作品审核" in texts && "审核权限" !in texts)
    }

    @Test
    fun superAdminRevokesAReviewer() {
        val sol = register("Sol")
        // Grants the reviewer role through the API, so the desk has someone to revoke.
        runBlocking { api.setUserRole(admin, api.getCurrentUser(sol).body()!!.data!!.id, SetUserRoleRequest("founder")) }
        val d = desk(admin)
        d.tap("审核权限")
        d.waitFor("sol@admin.example").tap("权限")
        d.tap("取消权限")
        d.settle(1500)
        assertEquals("user", runBlocking { api.getCurrentUser(sol).body()!!.data!!.role })
    }
}
