/*
 * Holds the fixed tag vocabulary and turns tag ids into display labels or into a cleaned list
 * capped at maxPerListing. labelOf, labels and sanitize all look ids up in all by id. An empty id
 * list gives an empty labels string.
 */
package com.example.myapplication.mall

import com.example.myapplication.R

import androidx.compose.ui.graphics.Color

/**
 * 分类标签词库与规则。
 */
object ListingTags {
    /** 每条上架商品最多挂的标签数 */
    val maxPerListing = 3

    /** 预设词库 */
    val all: List<ListingTag> = listOf(
        ListingTag("anime", "动漫", Color(4292901530L), R.drawable.ic_tag_anime),
        ListingTag("game", "游戏", Color(4284190191L), R.drawable.ic_tag_game),
        ListingTag("weather", "天气", Color(4283283142L), R.drawable.ic_tag_weather),
        ListingTag("minimal", "极简", Color(4286219412L), R.drawable.ic_tag_minimal),
        ListingTag("sport", "运动", Color(4282240906L), R.drawable.ic_tag_sport),
        ListingTag("photo", "人物", Color(4291404327L), R.drawable.ic_tag_photo),
        ListingTag("pixel", "像素", Color(4287327487L), R.drawable.ic_tag_pixel),
        ListingTag("classic", "经典", Color(4292447050L), R.drawable.ic_tag_classic),
        ListingTag("data", "数据", Color(4283076825L), R.drawable.ic_tag_data),
        ListingTag("fun", "趣味", Color(4294929259L), R.drawable.ic_tag_fun),
    )

    /**
     * Returns the label of the first tag whose id matches exactly, or else the id itself, so
     * labelOf("foo") gives "foo"; the match is case-sensitive, unlike sanitize.
     */
    fun labelOf(id: String): String = all.firstOrNull { it.id == id }?.label ?: id

    /** 标签 id 列表 → 用户可读的中文串联（"动漫 游戏 趣味"） */
    fun labels(ids: List<String>): String = ids.joinToString(" ") { labelOf(it) }

    /**
     * 合规化一批标签 id：去首尾空白、小写、过滤掉不在预设内的、去重、截断到上限。
     */
    fun sanitize(ids: Iterable<String>): List<String> {
        // The allowed set is rebuilt from all on each call.
        val allowed = all.map { it.id }.toSet()
        // Example: [" Anime", "game", "anime", "xyz", "fun", "pixel"] becomes ["anime", "game",
        // "fun"]; because distinct runs before take, duplicates use none of the three slots, and
        // first-seen order is kept.
        return ids.map { it.trim().lowercase() }
            .filter { it in allowed }
            .distinct()
            .take(maxPerListing)
    }
}
