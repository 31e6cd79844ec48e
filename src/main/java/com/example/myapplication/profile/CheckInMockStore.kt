/*
 * Simulates a daily check-in and points system inside a private SharedPreferences file, which
 * holds a balance, a streak count, the set of checked day keys and a JSON ledger capped at 30
 * entries. loadState seeds first-run data through ensureSeed and then derives the screen state,
 * which summary cuts down. checkIn and redeem read and rewrite the same keys, each in one edit.
 * Days are yyyy-MM-dd keys taken from the device calendar, and a check-in's reward cycles through
 * weeklyRewards by streak length.
 */
package com.example.myapplication.profile

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.example.myapplication.blue
import com.example.myapplication.green
import com.example.myapplication.orange
import com.example.myapplication.purple
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.InviteTaskIcon
import unnamed.MallTaskIcon
import unnamed.WatchTaskIcon

/** 本地假数据：签到 / 积分 / 周期奖励 / 流水。 */
object CheckInMockStore {
    private const val PREFS = "vtoolx_checkin_mock"
    private const val KEY_POINTS = "points"
    private const val KEY_STREAK = "streak"
    private const val KEY_DATES = "checked_dates"
    private const val KEY_LEDGER = "ledger"
    private const val KEY_SEEDED = "seeded"

    private val dayLabels = listOf("一", "二", "三", "四", "五", "六", "日")

    /**
     * buildWeek indexes these seven rewards by weekday, Monday first, while checkIn indexes them
     * by position in the streak.
     */
    val weeklyRewards = listOf(5, 5, 10, 5, 5, 5, 20)

    /**
     * Day keys use a fixed US locale, so stored keys format and parse the same way under any
     * device language.
     */
    private val dayKeyFmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val displayFmt = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)

    fun loadState(context: Context): CheckInUiState {
        ensureSeed(context)
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val points = prefs.getInt(KEY_POINTS, 0)
        val checkedDates = loadDates(prefs)
        val todayKey = todayKey()
        // A streak whose last day is neither today nor yesterday is broken and shows as 0.
        val lastKeys = setOf(todayKey, dayKey(shiftDays(Calendar.getInstance(), -1)))
        val streak = if (checkedDates.any { it in lastKeys }) prefs.getInt(KEY_STREAK, 0) else 0
        val todayChecked = todayKey in checkedDates
        // Only keys in the current calendar month are counted; older keys stay stored but drop out
        // of this count.
        val monthCount = checkedDates.count { sameMonth(it, Calendar.getInstance()) }
        val week = buildWeek(checkedDates, todayKey)
        return CheckInUiState(
            points = points,
            streak = streak,
            checkedToday = todayChecked,
            monthCheckIns = monthCount,
            weekDays = week,
            demoTasks,
            demoRewards,
            ledger = loadLedger(prefs),
        )
    }

    /**
     * Returns the points granted, or null when today is already checked in; in that case nothing
     * is written.
     */
    fun checkIn(context: Context): Int? {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val todayKey = todayKey()
        val dates = loadDates(prefs).toMutableSet()
        if (todayKey in dates) return null

        val yesterdayKey = dayKeyFmt.format(
            shiftDays(Calendar.getInstance(), -1).time,
        )
        // For example, a stored streak of 5 with yesterday checked gives nextStreak 6, weekIndex 5
        // and a reward of 5. A streak of 6 gives index 6, a reward of 20 and the streak title, and
        // a streak of 7 wraps to index 0. A missed day resets the streak to 1.
        val nextStreak = if (yesterdayKey in dates) prefs.getInt(KEY_STREAK, 0) + 1 else 1
        val weekIndex = ((nextStreak - 1) % weeklyRewards.size).coerceAtLeast(0)
        val delta = weeklyRewards[weekIndex]
        val nextPoints = prefs.getInt(KEY_POINTS, 0) + delta
        dates += todayKey
        // New ledger entries go first so the list reads newest first, and the current time in
        // milliseconds serves as the entry id.
        val ledger = loadLedger(prefs).toMutableList().apply {
            add(
                0,
                PointLedgerEntry(
                    id = System.currentTimeMillis(),
                    title = if (weekIndex == 6) "连续签到奖励" else "每日签到",
                    delta = delta,
                    balance = nextPoints,
                    date = displayFmt.format(Calendar.getInstance().time),
                ),
            )
        }
        // Points, streak, dates and the ledger trimmed to 30 entries are written in a single edit
        // so they are applied together.
        prefs.edit {
            putInt(KEY_POINTS, nextPoints)
            putInt(KEY_STREAK, nextStreak)
            putStringSet(KEY_DATES, dates)
            putString(KEY_LEDGER, encodeLedger(ledger.take(30)))
        }
        return delta
    }

    fun summary(context: Context): CheckInSummary {
        val state = loadState(context)
        return CheckInSummary(
            points = state.points,
            streak = state.streak,
            checkedToday = state.checkedToday,
            monthCheckIns = state.monthCheckIns,
        )
    }

    /**
     * Writes starting data once, guarded by the seeded flag: 1280 points, a streak of 5 and the
     * four days before today marked as checked. A fresh install therefore shows yesterday as
     * checked and a streak of 5 until a day is missed.
     */
    private fun ensureSeed(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (prefs.getBoolean(KEY_SEEDED, false)) return
        // 假数据：最近几天已签到，形成本周条纹
        val seedDates = (1..4).map { daysAgo ->
            dayKeyFmt.format(shiftDays(Calendar.getInstance(), -daysAgo).time)
        }.toSet()
        val seedLedger = listOf(
            PointLedgerEntry(1, "每日签到", 5, 1275, "08-23 19:12"),
            PointLedgerEntry(2, "每日签到", 5, 1270, "08-23 09:01"),
            PointLedgerEntry(3, "发布帖子", 20, 1265, "08-22 21:40"),
            PointLedgerEntry(4, "评论互动", 20, 1245, "08-21 08:55"),
        )
        prefs.edit {
            putBoolean(KEY_SEEDED, true)
            putInt(KEY_POINTS, 1280)
            putInt(KEY_STREAK, 5)
            putStringSet(KEY_DATES, seedDates)
            putString(KEY_LEDGER, encodeLedger(seedLedger))
        }
    }

    /**
     * Builds seven cells running from this week's Monday to Sunday, pairing each label with the
     * reward at the same index and flagging checked days and today by key.
     */
    private fun buildWeek(
        checkedDates: Set<String>,
        todayKey: String,
    ): List<WeekDayCell> {
        val cal = Calendar.getInstance()
        val weekStart = cal.weekStart()
        return dayLabels.mapIndexed { index, label ->
            val dayCal = weekStart.clone() as Calendar
            dayCal.add(Calendar.DAY_OF_YEAR, index)
            val key = dayKeyFmt.format(dayCal.time)
            WeekDayCell(
                label = label,
                reward = weeklyRewards[index],
                dateKey = key,
                checked = key in checkedDates,
                isToday = key == todayKey,
            )
        }
    }

    /**
     * Works on a clone so the caller's calendar is left untouched; with Monday as the first day,
     * setting DAY_OF_WEEK to Monday lands on the Monday of the current week.
     */
    private fun Calendar.weekStart(): Calendar {
        val cal = clone() as Calendar
        cal.firstDayOfWeek = Calendar.MONDAY
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        return cal
    }

    private fun todayKey(): String = dayKeyFmt.format(Calendar.getInstance().time)

    private fun dayKey(cal: Calendar): String = dayKeyFmt.format(cal.time)

    /**
     * Clones before adding so base is unchanged; DAY_OF_YEAR arithmetic rolls over month and year
     * ends.
     */
    private fun shiftDays(base: Calendar, delta: Int): Calendar {
        val result = base.clone() as Calendar
        result.add(Calendar.DAY_OF_YEAR, delta)
        return result
    }

    private fun sameMonth(dateKey: String, ref: Calendar): Boolean {
        val date = dayKeyFmt.parse(dateKey) ?: return false
        val cal = Calendar.getInstance().apply { time = date }
        return cal.get(Calendar.YEAR) == ref.get(Calendar.YEAR) &&
            cal.get(Calendar.MONTH) == ref.get(Calendar.MONTH)
    }

    /**
     * Copies the set, because the set returned by getStringSet must not be modified and checkIn
     * changes its copy.
     */
    private fun loadDates(prefs: SharedPreferences): Set<String> =
        prefs.getStringSet(KEY_DATES, emptySet())?.toSet() ?: emptySet()

    /**
     * Missing fields fall back to the opt defaults of 0 or an empty string, and text that cannot
     * be parsed as an array of objects gives an empty ledger.
     */
    private fun loadLedger(prefs: SharedPreferences): List<PointLedgerEntry> {
        val raw = prefs.getString(KEY_LEDGER, "[]") ?: "[]"
        return runCatching {
            val arr = JSONArray(raw)
            (0 until arr.length()).map {
                val obj = arr.getJSONObject(it)
                PointLedgerEntry(
                    id = obj.optLong("id"),
                    title = obj.optString("title"),
                    delta = obj.optInt("delta"),
                    balance = obj.optInt("balance"),
                    date = obj.optString("date"),
                )
            }
        }.getOrDefault(emptyList())
    }

    private fun encodeLedger(items: List<PointLedgerEntry>): String =
        JSONArray().apply {
            items.forEach {
                put(
                    JSONObject()
                        .put("id", it.id)
                        .put("title", it.title)
                        .put("delta", it.delta)
                        .put("balance", it.balance)
                        .put("date", it.date),
                )
            }
        }.toString()

    private val demoTasks = listOf(
        PointTaskItem("mall", "逛商城", "浏览商城内容", 10, 0, 1, MallTaskIcon.get(), blue),
        PointTaskItem("watch", "连接手表", "在 WearHub 成功连接设备", 30, 0, 1, WatchTaskIcon.get(), purple),
        PointTaskItem("invite", "邀请好友", "邀请好友注册", 50, 0, 1, InviteTaskIcon.get(), orange),
    )

    private val demoRewards = listOf(
        PointRewardItem("coupon_9", "商城 9 折券", "兑换后发放", 50, orange),
        PointRewardItem("dial_hot", "热门表盘", "商城指定兑换", 120, blue),
        PointRewardItem("vip_7", "7 天 VIP", "头像框 + 称号", 200, purple),
        PointRewardItem("dev_off", "开发者折扣", "上传手续费减免", 500, green),
    )

    /**
     * Returns false and writes nothing when the balance is below the cost. Otherwise it deducts
     * the cost and logs a negative entry, so 1280 points and a cost of 500 leave 780. The streak
     * and dates are not touched.
     */
    fun redeem(context: Context, item: PointRewardItem): Boolean {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val points = prefs.getInt(KEY_POINTS, 0)
        if (points < item.cost) return false
        val next = points - item.cost
        val ledger = loadLedger(prefs).toMutableList().apply {
            add(
                0,
                PointLedgerEntry(
                    id = System.currentTimeMillis(),
                    title = "兑换 · ${item.title}",
                    delta = -item.cost,
                    balance = next,
                    date = displayFmt.format(Calendar.getInstance().time),
                ),
            )
        }
        prefs.edit {
            putInt(KEY_POINTS, next)
            putString(KEY_LEDGER, encodeLedger(ledger.take(30)))
        }
        return true
    }
}
