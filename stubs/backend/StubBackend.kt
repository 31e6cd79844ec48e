// Stand-in for the app's backend, which cannot be had here: an in-memory HTTP server on the JDK's
// HttpServer with Gson. It serves the routes that ApiService and downloadListingFile call, in the
// app's envelope {code, message, data} built from the app's own DTOs. E-mail codes go to stdout.
package stubs.backend

import com.example.myapplication.api.ActivationCodeDto
import com.example.myapplication.api.AdminOverviewData
import com.example.myapplication.api.AppUpdateInfo
import com.example.myapplication.api.AuthData
import com.example.myapplication.api.ChangePasswordRequest
import com.example.myapplication.api.CodeStatsDto
import com.example.myapplication.api.CommentItem
import com.example.myapplication.api.CommentUser
import com.example.myapplication.api.CompatibleModelDto
import com.example.myapplication.api.CreateCommentRequest
import com.example.myapplication.api.DeveloperApplicationDto
import com.example.myapplication.api.DeveloperApplyRequest
import com.example.myapplication.api.DeveloperMeData
import com.example.myapplication.api.FeedbackRequest
import com.example.myapplication.api.FeedbackResultData
import com.example.myapplication.api.FollowData
import com.example.myapplication.api.GenerateCodesData
import com.example.myapplication.api.GenerateCodesRequest
import com.example.myapplication.api.LikeData
import com.example.myapplication.api.ListingCodesData
import com.example.myapplication.api.LoginRequest
import com.example.myapplication.api.MallListingDto
import com.example.myapplication.api.NotificationActorDto
import com.example.myapplication.api.NotificationItemDto
import com.example.myapplication.api.NotificationUnreadData
import com.example.myapplication.api.NotificationsData
import com.example.myapplication.api.PointsBadgeDto
import com.example.myapplication.api.PointsCheckInData
import com.example.myapplication.api.PointsCosmeticsDto
import com.example.myapplication.api.PointsEquipRequest
import com.example.myapplication.api.PointsLedgerDto
import com.example.myapplication.api.PointsRedeemRequest
import com.example.myapplication.api.PointsRewardDto
import com.example.myapplication.api.PointsSummaryDto
import com.example.myapplication.api.PointsTaskDto
import com.example.myapplication.api.PointsWatchData
import com.example.myapplication.api.PointsWeekDayDto
import com.example.myapplication.api.PublicUserDto
import com.example.myapplication.api.RedeemCodeRequest
import com.example.myapplication.api.RegisterRequest
import com.example.myapplication.api.ResetPasswordRequest
import com.example.myapplication.api.ReviewActionRequest
import com.example.myapplication.api.SendRegisterCodeRequest
import com.example.myapplication.api.SetUserRoleRequest
import com.example.myapplication.api.SiteStatusData
import com.example.myapplication.api.UpdateProfileRequest
import com.example.myapplication.api.UserBadgeDto
import com.example.myapplication.api.UserInfo
import com.example.myapplication.api.UserProfileData
import com.example.myapplication.api.UserStats
import com.example.myapplication.mall.DeviceModels
import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Clock
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import kotlin.random.Random

class StubBackend private constructor(port: Int) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    /** The last e-mail code sent to each address (also printed), until register or reset uses it. */
    val sentCodes = ConcurrentHashMap<String, String>()

    /** Site maintenance as api/status reports it. */
    @Volatile var maintenance = false

    /** Ends the next whole listing download after this many bytes, as a dropped connection does. */
    @Volatile var dropNextDownloadAt: Int? = null

    /** Days and times: check-ins and streaks follow this clock. */
    @Volatile var clock: Clock = Clock.system(ZoneId.of("Asia/Shanghai"))

    /** What api/app/update offers: the installed version and no package, until [release] puts one out. */
    @Volatile var appUpdate = AppUpdateInfo(24, "2.1", "", false, null, null, false, false)

    /** Puts out version [versionCode] of the app, its package served under /uploads; [force] forces the update. */
    fun release(versionCode: Int, versionName: String, changelog: String, force: Boolean = false) {
        val apk = url.trimEnd('/') + store("app-$versionCode.apk", packageFile("app$versionCode", 65_536))
        appUpdate = AppUpdateInfo(versionCode, versionName, changelog, force, now(), apk, true, false)
    }

    private class Fail(val status: Int, message: String) : Exception(message)
    private class Ok(val data: Any?, val message: String?)
    private object Done

    private class User(val id: Int, val email: String, var password: String, var username: String, var role: String = "user") {
        var bio = ""
        var avatar: String? = null
        var banner: String? = null
        var createdAt = ""
        var developerStatus = "NONE"
        var application: DeveloperApplicationDto? = null
        var points = 0
        var streak = 0
        val checkedDays = sortedSetOf<String>()
        var watchDay: String? = null
        val ledger = ArrayList<PointsLedgerDto>()
        val owned = mutableSetOf<String>()
        var title: String? = null
        var frame: String? = null
        val following = linkedSetOf<Int>()
        val staff get() = role == "admin" || role == "founder"
        val developer get() = staff || developerStatus == "APPROVED"
    }

    private class Listing(val id: Int, val ownerId: Int) {
        var kind = "DIAL"
        var brand = "SAMSUNG"
        var name = ""
        var desc = ""
        var price = "免费"
        var paid = false
        var paymentUrl = ""
        var models = listOf<String>()
        var tags = listOf<String>()
        var wearOs = listOf<String>()
        var fileName = ""
        var file = ByteArray(0)
        var covers = listOf<String>()
        var status = "PENDING"
        var rejectReason = ""
        var submittedAt = ""
        var downloads = 0
        val recentDownloads = ArrayList<LocalDate>()
        val likes = linkedSetOf<Int>()
        val buyers = mutableSetOf<Int>()
        val codes = ArrayList<ActivationCodeDto>()
    }

    private class Comment(val id: Int, val listingId: Int, val userId: Int, val content: String, val parentId: Int?, val createdAt: String)

    private class Note(
        val id: Int, val toId: Int, val type: String, val message: String, val actorId: Int,
        val listingId: Int?, val commentId: Int?, val createdAt: String, var read: Boolean = false,
    )

    private class Reward(val id: String, val kind: String, val title: String, val subtitle: String, val cost: Int)
    private class Badge(val id: String, val title: String, val desc: String, val icon: String, val test: (User) -> Boolean)
    private class Part(val name: String, val fileName: String?, val bytes: ByteArray) {
        val text get() = String(bytes, Charsets.UTF_8)
    }

    private val gson = Gson()
    private val counters = HashMap<String, Int>()
    private val users = LinkedHashMap<Int, User>()
    private val tokens = HashMap<String, Int>()
    private val listings = LinkedHashMap<Int, Listing>()
    private val comments = ArrayList<Comment>()
    private val notes = ArrayList<Note>()
    private val uploads = HashMap<String, ByteArray>()

    private val weekly = listOf(5, 5, 10, 5, 5, 5, 20)
    private val rewards = listOf(
        Reward("title_star", "title", "新星", "称号", 50),
        Reward("title_collector", "title", "收藏家", "称号", 150),
        Reward("frame_blue", "frame", "海蓝头像框", "头像框", 100),
        Reward("frame_gold", "frame", "鎏金头像框", "头像框", 300),
    )
    private val badges = listOf(
        Badge("first_check", "初来乍到", "完成第一次签到", "📅") { it.checkedDays.isNotEmpty() },
        Badge("streak_7", "七日坚持", "连续签到 7 天", "🔥") { it.streak >= 7 },
        Badge("watch_link", "腕上连接", "完成一次连接手表任务", "⌚") { it.watchDay != null },
        Badge("saver", "小有积蓄", "积分达到 500", "💰") { it.points >= 500 },
    )

    private fun now() = Instant.now(clock).truncatedTo(ChronoUnit.MILLIS).toString()
    private fun today() = LocalDate.now(clock)
    private fun next(kind: String) = counters.merge(kind, 1, Int::plus)!!

    // ---- conversions to the app's DTOs ----

    private fun User.studio() = application?.studioName.orEmpty()
    private fun label(id: String?) = rewards.firstOrNull { it.id == id }?.title
    private fun User.unlocked() = badges.filter { it.test(this) }
    private fun User.info() = UserInfo(
        id, email, username, bio, avatar, banner, createdAt, role, developerStatus, points,
        title, label(title), frame, label(frame), unlocked().map { UserBadgeDto(it.id, it.title, it.icon) },
    )
    private fun User.stats() = UserStats(
        posts = listings.values.count { it.ownerId == id && it.status == "APPROVED" },
        likes = listings.values.filter { it.ownerId == id }.sumOf { it.likes.size },
        favorites = 0,
        following = following.size,
        followers = users.values.count { id in it.following },
    )
    private fun User.canSee(l: Listing) = l.ownerId == id || staff
    private fun Listing.ownedBy(u: User?) = u != null && (u.id in buyers || u.canSee(this))
    private fun Listing.codeStats() = CodeStatsDto(codes.size, codes.count { it.status == "UNUSED" }, codes.count { it.status != "UNUSED" })

    private fun Listing.dto(viewer: User?, generated: List<String>? = null): MallListingDto {
        val owner = users.getValue(ownerId)
        val owned = ownedBy(viewer)
        val weekAgo = today().minusDays(7)
        return MallListingDto(
            id = id, kind = kind, brand = brand, name = name, desc = desc, price = price, paid = paid,
            paymentUrl = paymentUrl, owned = owned, canInstall = status == "APPROVED" && (!paid || owned),
            compatibleModelIds = models,
            compatibleModels = models.map { m -> CompatibleModelDto(m, DeviceModels.all.firstOrNull { it.id == m }?.label ?: m) },
            compatibleModelsText = DeviceModels.labels(models), fileName = fileName, fileSize = file.size.toLong(),
            status = status, rejectReason = rejectReason, downloads = downloads,
            weekDownloads = recentDownloads.count { it.isAfter(weekAgo) }, likes = likes.size,
            liked = viewer != null && viewer.id in likes, commentCount = comments.count { it.listingId == id },
            submittedAt = submittedAt, coverUrl = covers.firstOrNull(), coverUrls = covers,
            downloadUrl = "${url}api/mall/listings/$id/download", developerId = ownerId,
            developerName = owner.username, studioName = owner.studio(), developerAvatar = owner.avatar,
            tags = tags, wearOs = wearOs, followingAuthor = viewer != null && ownerId in viewer.following,
            codeStats = if (viewer != null && viewer.canSee(this)) codeStats() else null, generatedCodes = generated,
        )
    }

    private fun Comment.dto() = users.getValue(userId).let { CommentItem(id, content, createdAt, parentId, CommentUser(it.id, it.username, it.avatar)) }

    private fun User.applicationDto() = application?.copy(status = developerStatus, username = username, email = email)

    private fun User.summary(): PointsSummaryDto {
        val day = today()
        val monday = day.with(DayOfWeek.MONDAY)
        val watched = watchDay == day.toString()
        return PointsSummaryDto(
            points = points, streak = currentStreak(), checkedToday = day.toString() in checkedDays,
            monthCheckIns = checkedDays.count { it.startsWith(day.toString().take(7)) },
            weekDays = (0..6).map { i ->
                val d = monday.plusDays(i.toLong())
                PointsWeekDayDto("一二三四五六日"[i].toString(), weekly[i], d.toString(), d.toString() in checkedDays, d == day)
            },
            tasks = listOf(PointsTaskDto("watch", "连接手表", "成功连接一次手表", 30, if (watched) 1 else 0, 1, watched)),
            rewards = rewards.map { PointsRewardDto(it.id, it.kind, it.title, it.subtitle, it.cost, it.id in owned, it.id == title || it.id == frame) },
            badges = badgeDtos(), ledger = ledger.take(30),
            equippedTitle = title, equippedTitleLabel = label(title), equippedFrame = frame, equippedFrameLabel = label(frame),
        )
    }

    private fun User.badgeDtos() = badges.map { PointsBadgeDto(it.id, it.title, it.desc, it.icon, it.test(this)) }

    private fun User.currentStreak(): Int {
        val day = today()
        return if (day.toString() in checkedDays || day.minusDays(1).toString() in checkedDays) streak else 0
    }

    private fun User.addPoints(what: String, delta: Int) {
        points += delta
        val date = DateTimeFormatter.ofPattern("MM-dd HH:mm").format(Instant.now(clock).atZone(clock.zone))
        ledger.add(0, PointsLedgerDto(next("ledger").toLong(), what, delta, points, date))
    }

    // ---- requests ----

    private inner class Call(val ex: HttpExchange, val ids: List<Int>) {
        val body: ByteArray = ex.requestBody.readBytes()
        val id get() = ids[0]
        val query: Map<String, String> = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), Charsets.UTF_8) }

        fun <T> json(type: Class<T>): T = gson.fromJson(String(body, Charsets.UTF_8), type)

        fun viewer(): User? {
            val header = ex.requestHeaders.getFirst("Authorization") ?: return null
            return tokens[header.removePrefix("Bearer ").trim()]?.let { users[it] }
        }

        fun me(): User = viewer() ?: throw Fail(
            401, if (ex.requestHeaders.getFirst("Authorization") == null) "请先登录" else "登录已过期，请重新登录",
        )

        fun staff(): User = me().also { if (!it.staff) throw Fail(403, "没有管理权限") }

        fun listing(): Listing {
            val l = listings[id] ?: throw Fail(404, "作品不存在或已下架")
            if (l.status != "APPROVED" && viewer()?.canSee(l) != true) throw Fail(404, "作品不存在或已下架")
            return l
        }

        fun mine(): Listing {
            val u = me()
            val l = listings[id] ?: throw Fail(404, "作品不存在")
            if (l.ownerId != u.id && !u.staff) throw Fail(403, "只能管理自己的作品")
            return l
        }

        fun parts(): List<Part> {
            val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
            val boundary = ("--" + type.substringAfter("boundary=", "").trim('"')).toByteArray()
            val out = ArrayList<Part>()
            var at = body.find(boundary, 0)
            while (at >= 0) {
                val start = at + boundary.size + 2
                val end = body.find(boundary, start)
                if (end < 0) break
                val chunk = body.copyOfRange(start, end - 2)
                val split = chunk.find("\r\n\r\n".toByteArray(), 0)
                val head = String(chunk, 0, split, Charsets.UTF_8)
                val name = Regex("""\bname="([^"]*)"""").find(head)?.groupValues?.get(1).orEmpty()
                val fileName = Regex("""filename="([^"]*)"""").find(head)?.groupValues?.get(1)
                out += Part(name, fileName, chunk.copyOfRange(split + 4, chunk.size))
                at = end
            }
            return out
        }

        fun page(items: List<NotificationItemDto>, unread: Int): NotificationsData {
            val page = query["page"]?.toIntOrNull() ?: 1
            val size = query["pageSize"]?.toIntOrNull() ?: 30
            val from = ((page - 1) * size).coerceIn(0, items.size)
            val to = (from + size).coerceAtMost(items.size)
            return NotificationsData(items.subList(from, to), items.size, page, size, to < items.size, unread)
        }
    }

    private fun ByteArray.find(p: ByteArray, from: Int): Int {
        outer@ for (i in from..size - p.size) {
            for (j in p.indices) if (this[i + j] != p[j]) continue@outer
            return i
        }
        return -1
    }

    private fun store(name: String, bytes: ByteArray): String {
        val key = "${next("upload")}-" + name.replace(Regex("[^A-Za-z0-9._-]"), "_")
        uploads[key] = bytes
        return "/uploads/$key"
    }

    private fun notify(to: Int, type: String, actor: User, message: String, listingId: Int? = null, commentId: Int? = null) {
        if (to != actor.id) notes += Note(next("note"), to, type, message, actor.id, listingId, commentId, now())
    }

    private fun newUser(email: String, password: String, username: String, role: String = "user") =
        User(next("user"), email, password, username, role).also { it.createdAt = now(); users[it.id] = it }

    private fun login(u: User, message: String): Ok {
        val token = UUID.randomUUID().toString()
        tokens[token] = u.id
        return Ok(AuthData(token, u.info()), message)
    }

    private fun sendCode(email: String, forRegister: Boolean): Ok {
        val mail = email.trim().lowercase()
        if (!mail.contains('@')) throw Fail(400, "邮箱格式不正确")
        val known = users.values.any { it.email == mail }
        if (forRegister && known) throw Fail(409, "该邮箱已注册")
        if (!forRegister && !known) throw Fail(404, "该邮箱未注册")
        val code = (100000 + Random.nextInt(900000)).toString()
        sentCodes[mail] = code
        println("[backend] e-mail code for $mail: $code")
        return Ok(null, "验证码已发送")
    }

    private fun useCode(email: String, code: String) {
        if (sentCodes[email] != code.trim()) throw Fail(400, "验证码错误或已失效")
        sentCodes.remove(email)
    }

    private fun newCodes(l: Listing, count: Int): List<String> {
        if (count < 1) throw Fail(400, "数量至少为 1")
        val letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        return (1..count).map {
            val code = (1..8).map { letters[Random.nextInt(letters.length)] }.joinToString("")
            l.codes += ActivationCodeDto(next("code"), code, "UNUSED", now())
            code
        }
    }

    /** Fills a listing from the upload form; the file part is the one that is not a cover. */
    private fun Call.fill(l: Listing): List<String> {
        val parts = parts()
        val text = parts.filter { it.fileName == null }.associate { it.name to it.text.trim() }
        fun list(key: String) = text[key].orEmpty().let {
            if (it.startsWith("[")) gson.fromJson(it, Array<String>::class.java).toList() else it.split(',')
        }.map { it.trim() }.filter { it.isNotEmpty() }
        val name = text["name"].orEmpty()
        if (name.isBlank()) throw Fail(400, "请填写作品名称")
        val file = parts.firstOrNull { it.fileName != null && it.name !in setOf("covers", "cover") } ?: throw Fail(400, "请上传作品文件")
        l.kind = text["kind"]?.uppercase() ?: "DIAL"
        l.brand = text["brand"]?.uppercase() ?: "SAMSUNG"
        l.name = name
        l.desc = text["desc"].orEmpty()
        l.paid = text["paid"] == "true"
        l.price = text["price"].orEmpty().ifBlank { if (l.paid) "付费" else "免费" }
        l.paymentUrl = text["paymentUrl"].orEmpty()
        l.models = list("compatibleModels")
        l.tags = list("tags")
        l.wearOs = list("wearOs")
        l.fileName = file.fileName.orEmpty().ifBlank { "file.bin" }
        l.file = file.bytes
        val covers = parts.filter { it.fileName != null && it.name in setOf("covers", "cover") }
        if (covers.isNotEmpty()) l.covers = covers.map { store(it.fileName.orEmpty(), it.bytes) }
        l.status = if (text["draft"] == "true") "DRAFT" else "PENDING"
        l.rejectReason = ""
        l.submittedAt = now()
        val count = text["codeCount"]?.toIntOrNull() ?: 0
        return if (count > 0) newCodes(l, count) else emptyList()
    }

    // ---- routes: "METHOD path", where # stands for a number ----

    private val routes: List<Pair<String, Call.() -> Any?>> = listOf(
        "POST api/auth/send-register-code" to { sendCode(json(SendRegisterCodeRequest::class.java).email, true) },
        "POST api/auth/send-reset-code" to { sendCode(json(SendRegisterCodeRequest::class.java).email, false) },
        "POST api/auth/register" to {
            val r = json(RegisterRequest::class.java)
            val mail = r.email.trim().lowercase()
            if (users.values.any { it.email == mail }) throw Fail(409, "该邮箱已注册")
            if (r.username.isBlank()) throw Fail(400, "请填写昵称")
            useCode(mail, r.code)
            login(newUser(mail, r.password, r.username.trim()), "注册成功")
        },
        "POST api/auth/login" to {
            val r = json(LoginRequest::class.java)
            val u = users.values.firstOrNull { it.email == r.email.trim().lowercase() && it.password == r.password }
                ?: throw Fail(401, "邮箱或密码错误")
            login(u, "登录成功")
        },
        "POST api/auth/reset-password" to {
            val r = json(ResetPasswordRequest::class.java)
            val mail = r.email.trim().lowercase()
            val u = users.values.firstOrNull { it.email == mail } ?: throw Fail(404, "该邮箱未注册")
            useCode(mail, r.code)
            u.password = r.password
            login(u, "密码已重置")
        },
        "GET api/auth/me" to { me().info() },

        "GET api/user/profile" to {
            val u = me()
            UserProfileData(
                u.id, u.email, u.username, u.bio, u.avatar, u.banner, u.createdAt, u.stats(), u.points, u.role,
                u.developerStatus, u.title, label(u.title), u.frame, label(u.frame), u.badgeDtos(),
                PointsCosmeticsDto(u.points, u.title, label(u.title), u.frame, label(u.frame), u.info().badges),
            )
        },
        "PUT api/user/profile" to {
            val u = me()
            val r = json(UpdateProfileRequest::class.java)
            if (r.username?.isBlank() == true) throw Fail(400, "昵称不能为空")
            r.username?.let { u.username = it.trim() }
            r.bio?.let { u.bio = it }
            Ok(u.info(), "资料已保存")
        },
        "PUT api/user/password" to {
            val u = me()
            val r = json(ChangePasswordRequest::class.java)
            if (r.oldPassword != u.password) throw Fail(400, "原密码不正确")
            if (r.newPassword.length < 6) throw Fail(400, "新密码至少 6 位")
            u.password = r.newPassword
            Ok(null, "密码已修改")
        },
        "POST api/user/avatar" to {
            val u = me()
            val p = parts().firstOrNull { it.name == "avatar" } ?: throw Fail(400, "请选择图片")
            u.avatar = store(p.fileName ?: "avatar.jpg", p.bytes)
            Ok(u.info(), "头像已更新")
        },
        "POST api/user/banner" to {
            val u = me()
            val p = parts().firstOrNull { it.name == "banner" } ?: throw Fail(400, "请选择图片")
            u.banner = store(p.fileName ?: "banner.jpg", p.bytes)
            Ok(u.info(), "背景已更新")
        },
        "DELETE api/user/banner" to { me().also { it.banner = null }.info() },
        "GET api/user/followers" to { val u = me(); users.values.filter { u.id in it.following }.map { it.info() } },
        "GET api/user/following" to { me().following.mapNotNull { users[it]?.info() } },

        "GET api/users/#" to {
            val u = users[id] ?: throw Fail(404, "用户不存在")
            PublicUserDto(
                u.id, u.username, u.bio, u.avatar, u.banner, u.studio(),
                listings.values.count { it.ownerId == u.id && it.status == "APPROVED" }, u.developerStatus,
                label(u.title), u.stats(), viewer()?.following?.contains(u.id) == true,
            )
        },
        "POST api/users/#/follow" to {
            val u = me()
            val target = users[id] ?: throw Fail(404, "用户不存在")
            if (target.id == u.id) throw Fail(400, "不能关注自己")
            val following = u.following.add(target.id) || !u.following.remove(target.id)
            if (following) notify(target.id, "FOLLOW", u, "关注了你")
            Ok(FollowData(following), if (following) "已关注" else "已取消关注")
        },

        "GET api/notifications" to {
            val u = me()
            val mine = notes.filter { it.toId == u.id }.sortedByDescending { it.id }
            page(mine.map { n ->
                val a = users.getValue(n.actorId)
                NotificationItemDto(n.id, n.type, n.message, n.read, null, n.commentId, n.listingId,
                    NotificationActorDto(a.id, a.username, a.avatar), n.createdAt)
            }, mine.count { !it.read })
        },
        "GET api/notifications/unread-count" to { val u = me(); NotificationUnreadData(notes.count { it.toId == u.id && !it.read }) },
        "POST api/notifications/#/read" to {
            val u = me()
            val n = notes.firstOrNull { it.id == id && it.toId == u.id } ?: throw Fail(404, "通知不存在")
            n.read = true
            Ok(null, "已读")
        },
        "POST api/notifications/read-all" to { val u = me(); notes.filter { it.toId == u.id }.forEach { it.read = true }; Ok(null, "全部已读") },

        "GET api/mall/listings" to {
            val v = viewer()
            val items = listings.values.filter { l ->
                l.status == "APPROVED" &&
                    query["kind"].let { it == null || it.equals(l.kind, true) } &&
                    query["brand"].let { it == null || it.equals(l.brand, true) } &&
                    query["userId"].let { it == null || it.toIntOrNull() == l.ownerId }
            }
            when (query["sort"]) {
                "downloads" -> items.sortedByDescending { it.downloads }
                "likes" -> items.sortedByDescending { it.likes.size }
                else -> items.sortedByDescending { it.submittedAt }
            }.map { it.dto(v) }
        },
        "GET api/mall/listings/#" to { listing().dto(viewer()) },
        "GET api/mall/listings/#/comments" to { val l = listing(); comments.filter { it.listingId == l.id }.sortedByDescending { it.id }.map { it.dto() } },
        "POST api/mall/listings/#/comments" to {
            val u = me()
            val l = listing()
            val r = json(CreateCommentRequest::class.java)
            if (r.content.isBlank()) throw Fail(400, "评论内容不能为空")
            val parent = r.parentId?.let { p -> comments.firstOrNull { it.id == p && it.listingId == l.id } ?: throw Fail(404, "被回复的评论不存在") }
            val c = Comment(next("comment"), l.id, u.id, r.content.trim(), parent?.id, now())
            comments += c
            notify(l.ownerId, "COMMENT", u, "评论了你的作品《${l.name}》：${c.content}", l.id, c.id)
            if (parent != null && parent.userId != l.ownerId) notify(parent.userId, "COMMENT", u, "回复了你的评论：${c.content}", l.id, c.id)
            Ok(c.dto(), "评论成功")
        },
        "DELETE api/mall/listings/#/comments/#" to {
            val u = me()
            val c = comments.firstOrNull { it.id == ids[1] && it.listingId == id } ?: throw Fail(404, "评论不存在")
            if (c.userId != u.id) throw Fail(403, "只能删除自己的评论")
            comments.removeAll { it.id == c.id || it.parentId == c.id }
            Ok(null, "已删除")
        },
        "POST api/mall/listings/#/like" to {
            val u = me()
            val l = listing()
            val liked = l.likes.add(u.id) || !l.likes.remove(u.id)
            if (liked) notify(l.ownerId, "LIKE", u, "赞了你的作品《${l.name}》", l.id)
            LikeData(liked, l.likes.size)
        },
        "POST api/mall/listings/#/redeem" to {
            val u = me()
            val l = listing()
            val code = json(RedeemCodeRequest::class.java).code.trim().uppercase()
            val i = l.codes.indexOfFirst { it.code == code }
            if (i < 0) throw Fail(400, "激活码无效")
            if (l.codes[i].status != "UNUSED") throw Fail(400, "激活码已被使用")
            l.codes[i] = l.codes[i].copy(status = "USED", usedAt = now(), usedBy = u.id)
            l.buyers += u.id
            Ok(l.dto(u), "兑换成功")
        },
        "GET api/mall/listings/#/download" to {
            val u = me()
            val l = listing()
            if (l.status != "APPROVED" && !u.canSee(l)) throw Fail(403, "作品未上架")
            if (l.paid && !l.ownedBy(u)) throw Fail(403, "付费作品请先兑换激活码")
            val total = l.file.size
            val range = ex.requestHeaders.getFirst("Range")?.let { Regex("""bytes=(\d+)-(\d*)""").find(it) }
            val from = range?.groupValues?.get(1)?.toIntOrNull() ?: 0
            val to = range?.groupValues?.get(2)?.toIntOrNull()?.coerceAtMost(total - 1) ?: (total - 1)
            if (from > to) {
                ex.responseHeaders.add("Content-Range", "bytes */$total")
                throw Fail(416, "请求的范围无效")
            }
            if (from == 0) {
                l.downloads++
                l.recentDownloads += today()
            }
            ex.responseHeaders.add("Content-Type", "application/octet-stream")
            ex.responseHeaders.add("Accept-Ranges", "bytes")
            if (range != null) ex.responseHeaders.add("Content-Range", "bytes $from-$to/$total")
            ex.sendResponseHeaders(if (range != null) 206 else 200, (to - from + 1).toLong())
            val drop = if (range == null) dropNextDownloadAt?.also { dropNextDownloadAt = null } else null
            ex.responseBody.write(l.file, from, drop ?: (to - from + 1))
            Done
        },

        "GET api/developer/me" to { val u = me(); DeveloperMeData(u.developerStatus, u.role, u.applicationDto()) },
        "POST api/developer/apply" to {
            val u = me()
            val r = json(DeveloperApplyRequest::class.java)
            if (u.developerStatus == "APPROVED") throw Fail(400, "你已经是开发者")
            if (r.studioName.isBlank()) throw Fail(400, "请填写工作室名称")
            u.application = DeveloperApplicationDto(u.id, r.studioName.trim(), r.contact, r.intro, r.makeDials, r.makeApps, now(), "PENDING", "", u.username, u.email)
            u.developerStatus = "PENDING"
            Ok(null, "申请已提交，请等待审核")
        },
        "POST api/developer/listings" to {
            val u = me()
            if (!u.developer) throw Fail(403, "请先成为开发者")
            val l = Listing(next("listing"), u.id)
            val codes = fill(l)
            listings[l.id] = l
            Ok(l.dto(u, codes), if (l.status == "DRAFT") "已存为草稿" else "已提交审核")
        },
        "POST api/developer/listings/#" to {
            val l = mine()
            Ok(l.dto(me(), fill(l)), if (l.status == "DRAFT") "已存为草稿" else "已提交审核")
        },
        "GET api/developer/listings" to { val u = me(); listings.values.filter { it.ownerId == u.id }.sortedByDescending { it.submittedAt }.map { it.dto(u) } },
        "DELETE api/developer/listings/#" to {
            val l = mine()
            listings.remove(l.id)
            comments.removeAll { it.listingId == l.id }
            Ok(l.dto(me()), "已删除")
        },
        "POST api/developer/listings/#/withdraw" to { val l = mine(); l.status = "DRAFT"; Ok(l.dto(me()), "已撤回") },
        "POST api/developer/listings/#/codes" to {
            val l = mine()
            GenerateCodesData(newCodes(l, json(GenerateCodesRequest::class.java).count), l.codeStats())
        },
        "GET api/developer/listings/#/codes" to {
            val l = mine()
            ListingCodesData(l.codeStats(), l.codes.filter { query["unusedOnly"] != "true" || it.status == "UNUSED" })
        },

        "GET api/admin/overview" to {
            staff()
            val all = listings.values
            val dials = all.filter { it.kind == "DIAL" }
            AdminOverviewData(
                users.size, users.values.count { it.role == "founder" }, users.values.count { it.developerStatus == "APPROVED" },
                users.values.count { it.developerStatus == "PENDING" }, all.count { it.status == "PENDING" },
                all.count { it.status == "APPROVED" }, dials.size, dials.count { it.status == "APPROVED" },
                all.count { it.kind == "APP" }, dials.count { it.brand == "VIVO" }, dials.count { it.brand == "SAMSUNG" },
                dials.flatMap { it.tags }.distinct().size,
            )
        },
        "GET api/admin/listings" to {
            val u = staff()
            listings.values.filter { l -> query["status"]?.let { it == l.status } ?: (l.status != "DRAFT") }.map { it.dto(u) }
        },
        "POST api/admin/listings/#/review" to {
            staff()
            val l = listings[id] ?: throw Fail(404, "作品不存在")
            val r = json(ReviewActionRequest::class.java)
            when (r.action) {
                "approve" -> { l.status = "APPROVED"; l.rejectReason = "" }
                "reject" -> { l.status = "REJECTED"; l.rejectReason = r.reason }
                else -> throw Fail(400, "未知操作")
            }
            Ok(null, if (l.status == "APPROVED") "已通过" else "已退回")
        },
        "GET api/admin/developers" to {
            staff()
            users.values.filter { it.application != null && query["status"].let { s -> s == null || s == it.developerStatus } }.map { it.applicationDto() }
        },
        "POST api/admin/developers/#/review" to {
            staff()
            val u = users[id]?.takeIf { it.application != null } ?: throw Fail(404, "没有这份申请")
            val r = json(ReviewActionRequest::class.java)
            when (r.action) {
                "approve" -> { u.developerStatus = "APPROVED"; u.application = u.application?.copy(rejectReason = "") }
                "reject" -> { u.developerStatus = "REJECTED"; u.application = u.application?.copy(rejectReason = r.reason) }
                else -> throw Fail(400, "未知操作")
            }
            Ok(null, if (u.developerStatus == "APPROVED") "已通过" else "已退回")
        },
        "GET api/admin/users" to {
            staff()
            val q = query["q"].orEmpty().trim()
            users.values.filter { q.isEmpty() || it.username.contains(q, true) || it.email.contains(q, true) }.map { it.info() }
        },
        "GET api/admin/founders" to {
            if (me().role != "admin") throw Fail(403, "只有超级管理员可以查看")
            users.values.filter { it.role == "founder" }.map { it.info() }
        },
        "POST api/admin/users/#/role" to {
            if (me().role != "admin") throw Fail(403, "只有超级管理员可以修改权限")
            val u = users[id] ?: throw Fail(404, "用户不存在")
            val role = json(SetUserRoleRequest::class.java).role
            if (u.role == "admin" || role !in setOf("founder", "user")) throw Fail(400, "不能设置这个权限")
            u.role = role
            Ok(u.info(), "权限已更新")
        },

        "GET api/points/summary" to { me().summary() },
        "POST api/points/check-in" to {
            val u = me()
            val day = today()
            if (day.toString() in u.checkedDays) throw Fail(400, "今天已经签到过了")
            val before = u.unlocked()
            u.streak = if (day.minusDays(1).toString() in u.checkedDays) u.streak + 1 else 1
            u.checkedDays += day.toString()
            val reward = weekly[(u.streak - 1) % weekly.size]
            u.addPoints(if (u.streak % weekly.size == 0) "连续签到奖励" else "每日签到", reward)
            Ok(PointsCheckInData(reward, u.streak, (u.unlocked() - before.toSet()).map { it.id }, u.summary()), "签到成功 +$reward")
        },
        "POST api/points/tasks/watch" to {
            val u = me()
            if (u.watchDay == today().toString()) {
                Ok(PointsWatchData(false, 0, emptyList(), u.summary()), "今天的任务已完成")
            } else {
                val before = u.unlocked()
                u.watchDay = today().toString()
                u.addPoints("连接手表", 30)
                Ok(PointsWatchData(true, 30, (u.unlocked() - before.toSet()).map { it.id }, u.summary()), "任务完成 +30")
            }
        },
        "POST api/points/redeem" to {
            val u = me()
            val r = rewards.firstOrNull { it.id == json(PointsRedeemRequest::class.java).rewardId } ?: throw Fail(404, "奖励不存在")
            if (r.id in u.owned) throw Fail(400, "已经拥有")
            if (u.points < r.cost) throw Fail(400, "积分不足")
            u.owned += r.id
            u.addPoints("兑换 · ${r.title}", -r.cost)
            Ok(u.summary(), "兑换成功")
        },
        "POST api/points/equip" to {
            val u = me()
            val r = json(PointsEquipRequest::class.java)
            if (r.id?.let { it !in u.owned } == true) throw Fail(400, "尚未拥有")
            if (r.kind == "frame") u.frame = r.id else u.title = r.id
            Ok(u.summary(), "已装备")
        },

        "GET api/status" to { SiteStatusData(maintenance, if (maintenance) "站点维护中，暂停下载" else "") },
        "GET api/app/update" to { appUpdate },
        "POST api/feedback" to {
            val u = me()
            val content = json(FeedbackRequest::class.java).content.trim()
            if (content.isEmpty()) throw Fail(400, "请填写反馈内容")
            println("[backend] feedback from ${u.email}: $content")
            Ok(FeedbackResultData(false, null, "本地服务器不发邮件"), "已收到反馈")
        },
    )

    private fun send(ex: HttpExchange, status: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trim('/').split('/')
            if (ex.requestMethod == "GET" && path.size == 2 && path[0] == "uploads") {
                val bytes = uploads[path[1]] ?: throw Fail(404, "文件不存在")
                ex.responseHeaders.add("Content-Type", if (path[1].endsWith(".png")) "image/png" else "image/jpeg")
                ex.sendResponseHeaders(200, bytes.size.toLong())
                ex.responseBody.write(bytes)
                return
            }
            for ((spec, fn) in routes) {
                val (method, pattern) = spec.split(' ')
                val segs = pattern.split('/')
                if (method != ex.requestMethod || segs.size != path.size) continue
                val ids = ArrayList<Int>()
                if (!segs.indices.all { i -> if (segs[i] == "#") path[i].toIntOrNull()?.also { ids += it } != null else segs[i] == path[i] }) continue
                when (val r = Call(ex, ids).fn()) {
                    Done -> {}
                    is Ok -> send(ex, 200, mapOf("code" to 200, "message" to r.message, "data" to r.data))
                    else -> send(ex, 200, mapOf("code" to 200, "data" to r))
                }
                return
            }
            throw Fail(404, "没有这个接口：${ex.requestMethod} ${ex.requestURI.path}")
        } catch (f: Fail) {
            send(ex, f.status, mapOf("code" to f.status, "message" to f.message))
        } catch (e: Exception) {
            e.printStackTrace()
            send(ex, 500, mapOf("code" to 500, "message" to "服务器出错：${e.message}"))
        } finally {
            ex.close()
        }
    }

    // ---- seed data ----

    /** A compiled (binary XML) manifest holding only <manifest package="[pkg]">, as in a built APK. */
    private fun binaryManifest(pkg: String): ByteArray {
        val strings = listOf("manifest", "package", pkg).map { it.toByteArray() }
        val data = ByteArrayOutputStream().apply { strings.forEach { write(it.size); write(it.size); write(it); write(0) } }
        while (data.size() % 4 != 0) data.write(0)
        val poolSize = 28 + 4 * strings.size + data.size()
        val elementSize = 36 + 20
        val b = ByteBuffer.allocate(8 + poolSize + elementSize).order(ByteOrder.LITTLE_ENDIAN)
        b.putShort(0x0003).putShort(8).putInt(b.capacity())
        b.putShort(0x0001).putShort(28).putInt(poolSize).putInt(strings.size).putInt(0).putInt(0x100).putInt(28 + 4 * strings.size).putInt(0)
        var offset = 0
        strings.forEach { b.putInt(offset); offset += it.size + 3 }
        b.put(data.toByteArray())
        b.putShort(0x0102).putShort(16).putInt(elementSize).putInt(1).putInt(-1)
        b.putInt(-1).putInt(0).putShort(20).putShort(20).putShort(1).putShort(0).putShort(0).putShort(0)
        b.putInt(-1).putInt(1).putInt(2).putShort(8).put(0).put(0x03).putInt(2)
        return b.array()
    }

    private fun packageFile(name: String, size: Int): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("AndroidManifest.xml"))
            zip.write(binaryManifest("example." + name.substringBefore('.').replace('-', '_')))
            zip.putNextEntry(ZipEntry("res/raw/data.bin"))
            zip.write(Random(name.hashCode()).nextBytes(size))
        }
        return out.toByteArray()
    }

    private fun cover(name: String, rgb: Int): String {
        val img = BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color(0x101418)
        g.fillRect(0, 0, 240, 240)
        g.color = Color(rgb)
        g.fillOval(20, 20, 200, 200)
        g.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(img, "png", out)
        return store("$name.png", out.toByteArray())
    }

    private fun seed() {
        newUser("admin@example.com", "admin123", "管理员", "admin")
        val dev = newUser("dev@example.com", "dev123", "星环")
        dev.developerStatus = "APPROVED"
        dev.application = DeveloperApplicationDto(dev.id, "星环工作室", "dev@example.com", "表盘与小工具", true, true, now(), "APPROVED", "", dev.username, dev.email)
        val user = newUser("user@example.com", "user123", "小林")
        user.addPoints("新用户奖励", 200)
        fun add(kind: String, brand: String, name: String, file: String, rgb: Int, daysAgo: Long, downloads: Int, models: List<String>, tags: List<String>, wearOs: List<String>) =
            Listing(next("listing"), dev.id).also {
                it.kind = kind; it.brand = brand; it.name = name; it.desc = "$name：示例作品"; it.fileName = file
                it.file = packageFile(file, 16_384 + Random(rgb).nextInt(8192)); it.covers = listOf(cover(file, rgb))
                it.status = "APPROVED"; it.downloads = downloads; it.models = models; it.tags = tags; it.wearOs = wearOs
                it.submittedAt = Instant.now(clock).minus(daysAgo, ChronoUnit.DAYS).truncatedTo(ChronoUnit.MILLIS).toString()
                listings[it.id] = it
            }
        val star = add("DIAL", "SAMSUNG", "星轨", "star-track.apk", 0x3C7DFF, 3, 128, listOf("samsung_watch6", "samsung_watch7", "samsung_watch_ultra"), listOf("minimal", "data"), listOf("5.0"))
        add("DIAL", "SAMSUNG", "像素猫", "pixel-cat.apk", 0xFF8A3C, 2, 56, listOf("samsung_watch4", "samsung_watch5", "samsung_watch6"), listOf("pixel", "fun"), listOf("3.0")).also {
            it.paid = true; it.price = "¥6"
            it.codes += listOf("CAT00001", "CAT00002").map { c -> ActivationCodeDto(next("code"), c, "UNUSED", now()) }
        }
        add("APP", "SAMSUNG", "天气小组件", "weather-tile.apk", 0x2EC4B6, 1, 310, listOf("samsung_watch6", "samsung_watch7", "pixel_watch_3"), listOf("weather"), listOf("5.0"))
        add("DIAL", "VIVO", "经典指针", "classic-hands.rpk", 0xC9A227, 5, 42, emptyList(), listOf("classic"), emptyList())
        add("DIAL", "SAMSUNG", "运动数据", "sport-data.apk", 0xE63946, 0, 0, listOf("samsung_watch7"), listOf("sport", "data"), listOf("5.0")).status = "PENDING"
        star.likes += user.id
        notify(dev.id, "LIKE", user, "赞了你的作品《${star.name}》", star.id)
        val c = Comment(next("comment"), star.id, user.id, "很好看，已经装上了", null, now()).also { comments += it }
        notify(dev.id, "COMMENT", user, "评论了你的作品《${star.name}》：${c.content}", star.id, c.id)
    }

    fun stop() = server.stop(0)

    companion object {
        /** Starts a stand-in with its seed data on 127.0.0.1; port 0 takes a free one. */
        fun start(port: Int = 0): StubBackend = StubBackend(port).also { b ->
            b.seed()
            b.server.createContext("/") { b.handle(it) }
            b.server.start()
        }

        /** One stand-in per class loader, with backend.url pointing at it; take it before RetrofitClient is first used. */
        val shared: StubBackend by lazy { start().also { System.setProperty("backend.url", it.url) } }

        @JvmStatic
        fun main(args: Array<String>) {
            val b = start(args.firstOrNull()?.toInt() ?: 0)
            println("backend stand-in at ${b.url} (start the app with -Dbackend.url=${b.url})")
        }
    }
}
