/*
 * Turns API timestamps into display text and a same-day check. Both public functions go through
 * parseInstant, which tries the raw text first and then the text with Z appended, so an
 * offset-less value is read as UTC.
 */
@file:JvmName("TimeFormatKt")

package com.example.myapplication.api

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** 上海时区（Asia/Shanghai） */
private val shanghaiZone: ZoneId = ZoneId.of("Asia/Shanghai")

/** 本地时区时间的展示格式 */
private val localDateTimeFmt: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.getDefault())

/**
 * 将 API 返回的 ISO-8601 时间解析后，按设备时区格式化为「yyyy-MM-dd HH:mm」。
 * 解析失败时退回裁剪原始字符串。
 */
fun formatLocalDateTime(raw: String): String {
    if (raw.isBlank()) return ""
    // On parse failure, 'T' becomes a space and the text is cut to 16 characters, the length of
    // yyyy-MM-dd HH:mm.
    val inst = parseInstant(raw) ?: return raw.replace('T', ' ').take(16)
    return inst.atZone(ZoneId.systemDefault()).format(localDateTimeFmt)
}

/**
 * 是否为「上海时区当日」发布。
 */
fun isShanghaiToday(raw: String): Boolean {
    // Unparseable input counts as not today. Both dates are taken in Shanghai, whatever the device
    // zone.
    val inst = parseInstant(raw) ?: return false
    val zdt = inst.atZone(shanghaiZone)
    val today = ZonedDateTime.now(shanghaiZone).toLocalDate()
    return zdt.toLocalDate() == today
}

private fun parseInstant(raw: String): Instant? {
    if (raw.isBlank()) return null
    return runCatching { Instant.parse(raw) }.getOrNull()
        ?: runCatching { Instant.parse(raw + "Z") }.getOrNull()
}
