package com.example.myapplication.api

import java.time.Clock
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.backend.StubBackend

/** The app's RetrofitClient and ApiService, called as the screens call them, against the backend stand-in. */
class BackendStandInTest {
    // Taken before RetrofitClient is first used, so backend.url points at it.
    private val backend = StubBackend.shared
    private val api get() = RetrofitClient.apiService

    private suspend fun login(email: String, password: String) =
        "Bearer " + api.login(LoginRequest(email, password)).body()!!.data!!.token

    private suspend fun register(name: String): String {
        val email = "$name@test.example"
        api.sendRegisterCode(SendRegisterCodeRequest(email))
        val code = backend.sentCodes.getValue(email)
        return "Bearer " + api.register(RegisterRequest(email, "secret1", name, code)).body()!!.data!!.token
    }

    private fun download(auth: String, id: Int, range: String? = null) = RetrofitClient.okHttpClient.newCall(
        Request.Builder().url(RetrofitClient.mallDownloadUrl(id)).header("Authorization", auth)
            .apply { if (range != null) header("Range", range) }.build(),
    ).execute()

    private suspend fun samsung() = api.getMallListings(brand = "SAMSUNG").body()!!.data!!

    @Test
    fun listsApprovedListingsByBrandAndKind() = runBlocking<Unit> {
        val listings = samsung()
        assertTrue(listings.size >= 3 && listings.all { it.isSamsung && it.status == "APPROVED" })
        assertEquals(listOf("天气小组件"), api.getMallListings(kind = "APP", brand = "SAMSUNG").body()!!.data!!.map { it.name })
        assertEquals(listOf("VIVO"), api.getMallListings(brand = "VIVO").body()!!.data!!.map { it.brand })
    }

    @Test
    fun registersWithTheMailedCodeOnceAndLogsIn() = runBlocking<Unit> {
        val email = "ann@test.example"
        api.sendRegisterCode(SendRegisterCodeRequest(email))
        val code = backend.sentCodes.getValue(email)
        assertEquals("Ann", api.register(RegisterRequest(email, "secret1", "Ann", code)).body()!!.data!!.user.username)
        assertEquals(400, api.resetPassword(ResetPasswordRequest(email, "other12", code)).code())

        assertEquals(email, api.getCurrentUser(login(email, "secret1")).body()!!.data!!.email)
        val wrong = api.login(LoginRequest(email, "nope"))
        assertEquals(401, wrong.code())
        assertEquals("邮箱或密码错误", RetrofitClient.apiMessage(wrong, "登录失败"))
    }

    @Test
    fun likeAndCommentNotifyTheOwner() = runBlocking<Unit> {
        val bob = register("bob")
        val dev = login("dev@example.com", "dev123")
        val listing = api.getMallListings(kind = "APP").body()!!.data!!.single()
        val unread = api.getNotificationUnreadCount(dev).body()!!.data!!.count

        val like = api.toggleMallLike(bob, listing.id).body()!!.data!!
        assertEquals(true to listing.likes + 1, like.liked to like.likeCount)
        val comment = api.addMallComment(bob, listing.id, CreateCommentRequest("nice")).body()!!.data!!

        val notes = api.getNotifications(dev).body()!!.data!!
        assertEquals(unread + 2, notes.unread)
        assertEquals(listOf("COMMENT", "LIKE"), notes.items.take(2).map { it.type })
        assertEquals(listOf(comment.id, null), notes.items.take(2).map { it.commentId })
        assertEquals(listOf("bob", "bob"), notes.items.take(2).map { it.actor.username })
        assertEquals(listing.id, notes.items[1].listingId)

        assertFalse(api.toggleMallLike(bob, listing.id).body()!!.data!!.liked)
        api.markAllNotificationsRead(dev)
        assertEquals(0, api.getNotificationUnreadCount(dev).body()!!.data!!.count)
    }

    @Test
    fun onlyTheAuthorDeletesAComment() = runBlocking<Unit> {
        val cy = register("cy")
        val user = login("user@example.com", "user123")
        val id = samsung().first().id
        val comment = api.addMallComment(cy, id, CreateCommentRequest("first")).body()!!.data!!
        val reply = api.addMallComment(user, id, CreateCommentRequest("reply", comment.id)).body()!!.data!!
        assertEquals("回复了你的评论：reply", api.getNotifications(cy).body()!!.data!!.items.single().message)

        assertEquals(403, api.deleteMallComment(user, id, comment.id).code())
        assertEquals(200, api.deleteMallComment(cy, id, comment.id).body()!!.code)
        val left = api.getMallComments(id).body()!!.data!!.map { it.id }
        assertFalse(comment.id in left || reply.id in left)
    }

    @Test
    fun anActivationCodeRedeemsOnceAndUnlocksTheDownload() = runBlocking<Unit> {
        val dee = register("dee")
        val eve = register("eve")
        val paid = samsung().first { it.paid }
        val code = api.generateListingCodes(login("dev@example.com", "dev123"), paid.id, GenerateCodesRequest(1))
            .body()!!.data!!.codes.single()

        assertEquals(403, download(dee, paid.id).use { it.code })
        assertTrue(api.redeemListingCode(dee, paid.id, RedeemCodeRequest(code)).body()!!.data!!.owned)
        assertEquals(400, api.redeemListingCode(eve, paid.id, RedeemCodeRequest(code)).code())
        assertEquals(200, download(dee, paid.id).use { it.code })
    }

    @Test
    fun aRangedDownloadAnswers206WithTheRestOfTheFile() = runBlocking<Unit> {
        val auth = login("user@example.com", "user123")
        val id = samsung().first { !it.paid }.id
        val whole = download(auth, id).use { assertEquals(200, it.code); it.body!!.bytes() }
        assertTrue(whole.size >= 8192 && whole[0] == 'P'.code.toByte() && whole[1] == 'K'.code.toByte())

        download(auth, id, "bytes=1000-").use {
            assertEquals(206, it.code)
            assertEquals("bytes 1000-${whole.size - 1}/${whole.size}", it.header("Content-Range"))
            assertArrayEquals(whole.copyOfRange(1000, whole.size), it.body!!.bytes())
        }
        assertEquals(416, download(auth, id, "bytes=${whole.size}-").use { it.code })
    }

    @Test
    fun checkInPaysOnceADayAndTheStreakMovesWithTheDays() = runBlocking<Unit> {
        val fay = register("fay")
        assertEquals(5, api.pointsCheckIn(fay).body()!!.data!!.reward)
        assertEquals(400, api.pointsCheckIn(fay).code())
        val clock = backend.clock
        backend.clock = Clock.offset(clock, Duration.ofDays(1))
        try {
            val next = api.pointsCheckIn(fay).body()!!.data!!
            assertEquals(2 to 10, next.streak to next.summary!!.points)
        } finally {
            backend.clock = clock
        }
    }
}
