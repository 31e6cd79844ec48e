package com.example.myapplication.mall

import com.example.myapplication.developer.ListingBrand
import com.example.myapplication.developer.ListingKind

/**
 * 🛍️ Mall 캐스케이드 필터 — 종류 → [브랜드] → [모델] → [WearOS 등급].
 *
 * WearOS 칩은 선택된 Samsung 모델의 허용 등급([DeviceModels])만 남긴다.
 */
data class MallCascadeFilter(
    /** 브랜드 단계. null = 브랜드 미선택. */
    val brand: ListingBrand? = null,
    /** Samsung 모델 단계. null = 모델 미선택. */
    val modelId: String? = null,
    /** 종류. null = 전체. */
    val kind: ListingKind? = null,
    /** WearOS 등급. null = 해당 모델이 지원하는 전 등급. 모델이 한 등급만 지원하면 자동 단일 선택. */
    val wearOs: String? = null,
) {
    /**
     * Samsung 모델을 고른다. 선택된 WearOS 등급이 해당 모델이 지원하지 않는 등급이면
     * 해제하고, 모델이 등급 1개만 지원하면 WearOS를 자동 선택한다.
     */
    fun withModel(modelId: String): MallCascadeFilter {
        // Choosing a model always sets the brand to Samsung, so a model is never selected under
        // another brand.
        val next = copy(brand = ListingBrand.SAMSUNG, modelId = modelId)
        val options = DeviceModels.selectableWearOs(listOf(modelId)).map { it.id }
        val autoWearOs = when {
            // One supported grade replaces any earlier choice; an unsupported choice is cleared,
            // and with no options any choice is cleared.
            options.size == 1 -> options.single()
            next.wearOs != null && next.wearOs !in options -> null
            else -> next.wearOs
        }
        return next.copy(wearOs = autoWearOs)
    }
}
