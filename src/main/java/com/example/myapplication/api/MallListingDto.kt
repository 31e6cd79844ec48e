/*
 * Holds one marketplace listing as an immutable data class in which every field except id has a
 * default, so a payload that leaves fields out still builds. Two getters derive values from the
 * stored fields: the list of cover screenshots and whether the brand is Samsung.
 */
package com.example.myapplication.api

/** A marketplace listing. */
data class MallListingDto(
    val id: Int,
    val kind: String = "DIAL",
    val brand: String = "VIVO",
    val name: String = "",
    val desc: String = "",
    val price: String = "免费",
    val paid: Boolean = false,
    val paymentUrl: String = "",
    val owned: Boolean = false,
    val canInstall: Boolean = false,
    val compatibleModelIds: List<String> = emptyList(),
    val compatibleModels: List<CompatibleModelDto> = emptyList(),
    val compatibleModelsText: String = "",
    val fileName: String? = null,
    val fileSize: Long = 0,
    val status: String = "PENDING",
    val rejectReason: String = "",
    val downloads: Int = 0,
    val weekDownloads: Int = 0,
    val likes: Int = 0,
    val liked: Boolean = false,
    val commentCount: Int = 0,
    val submittedAt: String = "",
    val coverUrl: String? = null,
    val coverUrls: List<String>? = null, // multiple preview screenshots
    val downloadUrl: String? = null,
    val developerId: Int = 0,
    val developerName: String = "",
    val studioName: String = "",
    val developerAvatar: String? = null,
    val tags: List<String>? = emptyList(),
    val wearOs: List<String>? = emptyList(),
    val followingAuthor: Boolean = false,
    val codeStats: CodeStatsDto? = null,
    val generatedCodes: List<String>? = null
) {
    /** All cover screenshots, falling back to the single cover / nothing. */
    val resolvedCoverUrls: List<String>
        get() {
            // Blank entries are dropped and a null coverUrls becomes an empty list, so both cases
            // fall through to the single-cover fallback.
            val list = coverUrls?.filter { !it.isBlank() } ?: emptyList()
            if (list.isEmpty()) {
                // The fallback gives at most one element: coverUrls = ["", " "] with coverUrl =
                // "a.png" yields ["a.png"], while a null or blank coverUrl yields an empty list.
                return listOfNotNull(if (coverUrl != null && !coverUrl.isBlank()) coverUrl else null)
            }
            // When any non-blank screenshot exists, coverUrl is ignored even if it is not among
            // them.
            return list
        }

    /**
     * The check ignores case, so "samsung" matches; any other brand, including the default "VIVO",
     * gives false.
     */
    val isSamsung: Boolean get() = brand.equals("SAMSUNG", ignoreCase = true)
}
