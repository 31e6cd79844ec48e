/*
 * Minimum Wear OS versions, each with display labels and an API level, looked up by id string.
 */
package com.example.myapplication.mall

/** Wear OS 最低版本及对应的 API 级别 */
enum class WearOsVersion(val id: String, val shortLabel: String, val label: String, val api: Int) {
    V6("6.0", shortLabel = "6.0 及以上", label = "Wear OS 6.0 及以上", api = 36),
    V5("5.0", shortLabel = "5.0 及以上", label = "Wear OS 5.0 及以上", api = 34),
    V3("3.0", shortLabel = "3.0 及以上", label = "Wear OS 3.0 及以上", api = 30),
    ;

    companion object {
        /**
         * Returns null for a null or unknown id, such as "4.0".
         */
        fun fromId(id: String?): WearOsVersion? = entries.find { it.id == id }
    }
}
