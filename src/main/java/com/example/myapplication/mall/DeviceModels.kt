/*
 * Holds a fixed catalog of watch models and the helpers that filter, look up and match entries in
 * it. Picker lists filter the catalog by brand and drop hidden ids. Selected model ids map back to
 * their minimum API level, which narrows the Wear OS versions offered. The listing filters treat a
 * blank selection as a match. Free-text device names are normalised and compared against the
 * catalog labels to find an id. Nothing changes after creation, so the calls can come in any
 * order.
 */
package com.example.myapplication.mall

import com.example.myapplication.developer.ListingBrand

/**
 * 设备型号目录 + 工具函数
 */
object DeviceModels {

    /**
     * Catalog order is the order the pickers show. Lookups take the first entry with a given id,
     * so a duplicate id would never be found.
     */
    val all: List<DeviceModelOption> = listOf(
        DeviceModelOption("samsung_watch4", "Galaxy Watch4", ListingBrand.SAMSUNG, minApi = 30),
        DeviceModelOption("samsung_watch4_classic", "Galaxy Watch4 Classic", ListingBrand.SAMSUNG, minApi = 30),
        DeviceModelOption("samsung_watch5", "Galaxy Watch5", ListingBrand.SAMSUNG, minApi = 30),
        DeviceModelOption("samsung_watch5_pro", "Galaxy Watch5 Pro", ListingBrand.SAMSUNG, minApi = 30),
        DeviceModelOption("samsung_watch_fe", "Galaxy Watch FE", ListingBrand.SAMSUNG, minApi = 30),
        DeviceModelOption("samsung_watch6", "Galaxy Watch6", ListingBrand.SAMSUNG, minApi = 30),
        DeviceModelOption("samsung_watch6_classic", "Galaxy Watch6 Classic", ListingBrand.SAMSUNG, minApi = 30),
        DeviceModelOption("samsung_watch7", "Galaxy Watch7", ListingBrand.SAMSUNG, minApi = 34),
        DeviceModelOption("samsung_watch8", "Galaxy Watch8", ListingBrand.SAMSUNG, minApi = 36),
        DeviceModelOption("samsung_watch8_classic", "Galaxy Watch8 Classic", ListingBrand.SAMSUNG, minApi = 36),
        DeviceModelOption("samsung_watch9", "Galaxy Watch9", ListingBrand.SAMSUNG, minApi = 36),
        DeviceModelOption("samsung_watch_ultra", "Galaxy Watch Ultra", ListingBrand.SAMSUNG, minApi = 34),
        DeviceModelOption("samsung_watch_ultra2", "Galaxy Watch Ultra2", ListingBrand.SAMSUNG, minApi = 36),
        DeviceModelOption("pixel_watch", "Pixel Watch", ListingBrand.SAMSUNG, minApi = 30),
        DeviceModelOption("pixel_watch_2", "Pixel Watch 2", ListingBrand.SAMSUNG, minApi = 30),
        DeviceModelOption("pixel_watch_3", "Pixel Watch 3", ListingBrand.SAMSUNG, minApi = 34),
        DeviceModelOption("pixel_watch_4", "Pixel Watch 4", ListingBrand.SAMSUNG, minApi = 36)
    )

    /** 型号下拉隐藏的旧占位项 */
    private val hiddenFromPicker = setOf("samsung_other", "samsung_wearos5")

    /**
     * Keeps catalog order. The picker helpers and matchId both start from this list.
     */
    fun forBrand(brand: ListingBrand): List<DeviceModelOption> =
        all.filter { it.brand == brand }

    /** 型号下拉：按品牌，隐藏旧占位项 */
    fun forBrandPicker(brand: ListingBrand): List<DeviceModelOption> =
        forBrand(brand).filter { it.id !in hiddenFromPicker }

    /** 勾选 chips：全品牌，隐藏旧占位项 */
    fun pickerAll(): List<DeviceModelOption> =
        all.filter { it.id !in hiddenFromPicker }

    /** 已勾选型号对应的可选 Wear OS 版本（含向下兼容） */
    fun selectableWearOs(modelIds: Collection<String>): List<WearOsVersion> {
        // Takes the highest minApi among the known ids and drops unknown ones. If no id is known,
        // every version is offered. For example, ids of Watch4 (30) and Watch7 (34) give 34.
        val minApi = modelIds.mapNotNull { id -> all.firstOrNull { it.id == id }?.minApi }.maxOrNull()
            ?: return WearOsVersion.entries
        return when {
            // Continuing the example, 34 falls through to the next branch and offers V6 and V5.
            minApi >= 36 -> listOf(WearOsVersion.V6)
            minApi >= 34 -> listOf(WearOsVersion.V6, WearOsVersion.V5)
            else -> WearOsVersion.entries
        }
    }

    /** 封面是否为圆形：目前总是 true */
    fun coverIsRound(samsung: Boolean, modelIds: List<String>): Boolean? {
        if (!samsung && modelIds.isNotEmpty()) return true
        return true
    }

    /** listing 是否包含所选型号 id；未选型号时视为匹配 */
    fun listingMatchesModel(selectedId: String?, listingIds: List<String>): Boolean {
        if (selectedId.isNullOrBlank()) return true
        return selectedId in listingIds
    }

    /** listing 声明的最高 Wear OS 版本不高于筛选版本时视为匹配 */
    fun listingMatchesWearOs(declared: List<String>, filterId: String?): Boolean {
        if (filterId.isNullOrBlank()) return true
        // An unrecognised filter id matches every listing.
        val need = WearOsVersion.fromId(filterId) ?: return true
        if (declared.isEmpty()) return true
        // Declared ids that fromId cannot resolve are skipped. If none resolve, the listing
        // matches.
        val maxApi = declared.mapNotNull { WearOsVersion.fromId(it)?.api }.maxOrNull() ?: return true
        // A listing fails only when its highest declared API is above the filter's API.
        if (maxApi > need.api) return false
        return true
    }

    /** 型号标签展示 */
    fun labels(ids: List<String>): String =
        ids.map { id -> all.firstOrNull { it.id == id }?.label ?: id }
            .joinToString("、")
            .ifBlank { "未标注" }

    /** 按 listing 机型名称模糊匹配型号 id（如 "Galaxy Watch 6" → samsung_watch6） */
    fun matchId(brand: ListingBrand, rawName: String?): String? {
        // Lowercases the name and strips spaces, hyphens and underscores, so "Galaxy Watch 6"
        // becomes "galaxywatch6".
        val n = rawName.orEmpty().lowercase()
            .replace(" ", "")
            .replace("-", "")
            .replace("_", "")
        if (n.isBlank()) return null
        // Checks longer labels first, so "galaxywatch6classic" matches Watch6 Classic before the
        // shorter "galaxywatch6" key can match it.
        return forBrand(brand)
            .sortedByDescending { it.label.length }
            .firstOrNull { option ->
                val key = option.label.lowercase()
                    .replace(" ", "")
                    .replace("-", "")
                    .replace("_", "")
                // Removing "galaxy" lets a name such as "Watch6" match without the brand word. The
                // five-character minimum stops short keys from matching too loosely.
                val shortKey = key.removePrefix("galaxy")
                n.contains(key) || (shortKey.length >= 5 && n.contains(shortKey))
            }
            ?.id
    }
}
