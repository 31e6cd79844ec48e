/*
 * Holds one mall listing as immutable display data, plus top-level functions that return its
 * fields under get-prefixed names. Each function returns its field as is, and nullable fields stay
 * nullable. A changed listing means a new instance, for example through the data class copy.
 */
package com.example.myapplication

import androidx.compose.ui.graphics.Color

/**
 * Only name, desc, price, tag, accent and category have no default, so every construction must
 * pass them. Price is kept as text, not a number. Counts start at 0 and the optional links at
 * null.
 */
data class MallProduct(
    val name: String,
    val desc: String,
    val price: String,
    val paid: Boolean = false,
    val tag: String,
    val accent: Color,
    val category: String,
    /** 商城列表 id，可为 null */
    val listingId: Int? = null,
    val coverUrl: String? = null,
    val modelsText: String = "",
    val downloads: Int = 0,
    val likes: Int = 0,
    /** 当前用户是否已点赞 */
    val liked: Boolean = false,
    val submittedAt: String = "",
    val roundCover: Boolean? = true,
    val developerId: Int = 0,
    val developerName: String = "",
    val studioName: String = "",
    /** 投稿人头像 */
    val developerAvatar: String? = null,
    /** 预览 URL */
    val previewUrl: String? = null,
    /** 多标签 */
    val tags: List<String> = emptyList(),
)

// MallProduct's fields under the JVM getter names its decompiled list items read them by.
fun MallProduct.getName(): String = name
fun MallProduct.getStudioName(): String = studioName
fun MallProduct.getDeveloperName(): String = developerName
fun MallProduct.getDeveloperAvatar(): String? = developerAvatar
fun MallProduct.getDeveloperId(): Int = developerId
fun MallProduct.getCoverUrl(): String? = coverUrl
fun MallProduct.getPreviewUrl(): String? = previewUrl
fun MallProduct.getAccent_0d7_KjU(): Color = accent
/**
 * Likes and liked are separate fields, and nothing here keeps the count in step with the flag.
 */
fun MallProduct.getLikes(): Int = likes
fun MallProduct.getLiked(): Boolean = liked
