/*
 * Holds the mall listing filter as an immutable value and renders the controls that edit it.
 * MallCascadeFilter carries brand, Samsung model id, kind and WearOS grade, and withModel keeps
 * the grade consistent with what DeviceModels.selectableWearOs reports for the chosen model.
 * MallCascadeFilterRow reads a filter, shows model and kind pickers through the generic
 * CompactDropdown, and hands every edit back as a new copy through onFilterChange, so the caller
 * owns and stores the state. WearOsFilterChips lists the grades for one model id and reports a
 * grade id, or null for all, through onSelect.
 */
package com.example.myapplication.mall

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.Blue
import com.example.myapplication.CardWhite
import com.example.myapplication.Gray
import com.example.myapplication.Hairline
import com.example.myapplication.Panel
import com.example.myapplication.RadiusSm
import com.example.myapplication.TextMain
import com.example.myapplication.TextSub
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
        // Choosing a model always forces the brand to SAMSUNG, so this path never yields a model
        // id paired with another brand.
        val next = copy(brand = ListingBrand.SAMSUNG, modelId = modelId)
        // Only the grade ids are compared below; if DeviceModels returns no grades for this id,
        // the list is empty and any previously set grade is dropped by the second branch.
        val options = DeviceModels.selectableWearOs(listOf(modelId)).map { it.id }
        // Worked example with grade ids a and b: options [a, b] and wearOs c gives null; options
        // [a, b] and wearOs a keeps a; options [a] gives a whatever was set before.
        val autoWearOs = when {
            options.size == 1 -> options.single()
            next.wearOs != null && next.wearOs !in options -> null
            else -> next.wearOs
        }
        // The second copy keeps the brand and model set above and only replaces the grade.
        return next.copy(wearOs = autoWearOs)
    }
}


// 市场筛选：Wear OS 大版本 + 可选「型号 · 类型（表盘/应用）」
@Composable
private fun WearOsChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // Selection swaps the fill and text colors (Blue and CardWhite, or Panel and TextSub) and adds
    // a Hairline border only to unselected chips; clip comes before background and clickable, so
    // the fill and the touch feedback both follow the rounded shape.
    Text(
        label,
        modifier = Modifier
            .clip(RoundedCornerShape(RadiusSm))
            .background(if (selected) Blue else Panel)
            .then(if (!selected) Modifier.border(1.dp, Hairline, RoundedCornerShape(RadiusSm)) else Modifier)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        color = if (selected) CardWhite else TextSub,
        maxLines = 1
    )
}

/** 按 Wear OS 版本快速筛选 */
@Composable
fun WearOsFilterChips(
    selectedId: String?,
    wearOsVersionId: String?,
    onSelect: (String?) -> Unit,
    modifier: Modifier = Modifier
) {
    // selectedId is passed as a model id, and listOfNotNull turns null into an empty list, so what
    // DeviceModels returns for no model decides which chips appear; the list is rebuilt on every
    // recomposition.
    val versions = DeviceModels.selectableWearOs(listOfNotNull(selectedId))
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 全部 chip, which reports null, appears only with two or more grades; with a single
        // grade that grade is the only chip, in line with the auto-selection in withModel, and
        // with none the row is empty. It counts as selected for a null or blank id, so an empty
        // string also reads as all.
        if (versions.size > 1) {
            WearOsChip(
                label = "全部",
                selected = wearOsVersionId.isNullOrBlank(),
                onClick = { onSelect(null) }
            )
        }
        // Chips match by exact id, so a non-blank wearOsVersionId that names no listed grade
        // leaves every chip unselected.
        for (v in versions) {
            WearOsChip(
                label = v.label,
                selected = wearOsVersionId == v.id,
                onClick = { onSelect(v.id) }
            )
        }
    }
}

/**
 * Lays out the model picker and, when modelAndKind is true, the kind picker; modelOnly switches
 * both to the inline style, joins them with a dot and changes how width is shared.
 */
@Composable
fun MallCascadeFilterRow(
    filter: MallCascadeFilter,
    onFilterChange: (MallCascadeFilter) -> Unit,
    modifier: Modifier = Modifier,
    modelOnly: Boolean = false,
    modelAndKind: Boolean = true
) {
    // The model list always comes from the SAMSUNG picker, whatever filter.brand holds.
    val models = DeviceModels.forBrandPicker(ListingBrand.SAMSUNG)
    val modelId = filter.modelId
    // An id that is not in models falls back to the 所有机型 label, the same as null, so a stale id
    // reads as all models while the filter still keeps it.
    val modelLabel = if (modelId == null) "所有机型" else models.find { it.id == modelId }?.label ?: "所有机型"
    // The first entry maps to null, and the cast makes the pair type nullable, so the dropdown
    // passes a String? id to onSelect.
    val modelItems = buildList {
        add("所有机型" to null as String?)
        models.forEach { add(it.label to it.id) }
    }
    // These labels must match the texts in kindItems below, because the shown value and the menu
    // entries are defined in two separate places.
    val kindLabel = when (filter.kind) {
        null -> "全部"
        ListingKind.DIAL -> "表盘"
        ListingKind.APP -> "应用"
    }
    val kindItems = listOf(
        "全部" to null as ListingKind?,
        "表盘" to ListingKind.DIAL,
        "应用" to ListingKind.APP
    )
    // In modelOnly mode the 8.dp spacing is dropped because the dot separator carries its own
    // horizontal padding.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = if (modelOnly) Arrangement.Start else Arrangement.spacedBy(8.dp, Alignment.Start)
    ) {
        // Clearing the model also clears wearOs but leaves brand untouched; picking a model goes
        // through withModel so the grade is checked against that model. The 1.35 to 1 weights
        // split the width with the kind picker, while modelOnly uses fill = false so the model
        // picker may shrink to its content.
        CompactDropdown(
            label = "型号",
            value = modelLabel,
            options = modelItems,
            enabled = !modelOnly,
            onSelect = { id ->
                onFilterChange(
                    if (id == null) filter.copy(modelId = null, wearOs = null) else filter.withModel(id)
                )
            },
            // Row 内：去掉大 weight 间隙，允许收缩、避免挤爆
            modifier = if (modelOnly) Modifier.weight(1f, fill = false) else Modifier.weight(1.35f, fill = true)
        )
        if (modelAndKind) {
            // The dot separator is drawn only in modelOnly mode, where there is no arrangement
            // spacing between the two pickers.
            if (modelOnly) {
                Text(
                    "·",
                    fontSize = 13.sp,
                    color = TextSub,
                    modifier = Modifier.padding(horizontal = 8.dp)
                )
            }
            // A kind choice replaces only kind, so model and grade stay as they are.
            CompactDropdown(
                label = "类型",
                value = kindLabel,
                options = kindItems,
                enabled = !modelOnly,
                onSelect = { kind -> onFilterChange(filter.copy(kind = kind)) },
                modifier = if (modelOnly) Modifier else Modifier.weight(1f, fill = true)
            )
        }
    }
}

/**
 * Shows a label and the current value and opens a menu of text-to-value pairs; enabled only
 * chooses between the bordered box style and the inline style, since both are clickable and open
 * the same menu.
 */
@Composable
private fun <T> CompactDropdown(
    label: String,
    value: String,
    options: List<Pair<String, T>>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onSelect: (T) -> Unit
) {
    // The open state is remembered per dropdown instance and is set by the trigger row and cleared
    // by a menu choice or a dismiss.
    var expanded by remember { mutableStateOf(false) }
    Column(modifier = modifier) {
        if (enabled) {
            // The box is at least 52.dp tall so the two stacked lines of label and value fit
            // without clipping.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 52.dp)
                    .clip(RoundedCornerShape(RadiusSm))
                    .border(1.dp, Hairline, RoundedCornerShape(RadiusSm))
                    .clickable { expanded = true }
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 短标签 + 长型号：宽度分配，避免「型号」两字换行
                Column(Modifier.weight(1f)) {
                    // Label and value each stay on one line and end in an ellipsis when the
                    // weighted column is too narrow.
                    Text(
                        label,
                        fontSize = 10.sp,
                        color = TextSub,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Text(
                        value,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        color = TextMain,
                        lineHeight = 18.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                Icon(
                    Icons.Filled.KeyboardArrowDown,
                    null,
                    tint = Gray,
                    modifier = Modifier.padding(start = 2.dp)
                )
            }
        } else {
            // The inline style puts label and value side by side with no border and no arrow icon.
            Row(
                modifier = Modifier.clickable { expanded = true }.padding(horizontal = 4.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(label, fontSize = 13.sp, color = TextSub)
                Spacer(Modifier.width(6.dp))
                Text(
                    value,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    color = TextMain,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // The menu is anchored to the surrounding Column, so it opens below whichever style was
        // drawn.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // Height is capped at 240.dp with its own scroll state, so a long model list scrolls
            // inside the menu.
            Column(
                Modifier
                    .heightIn(max = 240.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // A choice calls onSelect before closing the menu; a dismiss without a choice
                // calls nothing.
                options.forEach { (text, v) ->
                    DropdownMenuItem(
                        text = { Text(text, color = TextMain, maxLines = 2, overflow = TextOverflow.Ellipsis) },
                        onClick = {
                            onSelect(v)
                            expanded = false
                        }
                    )
                }
            }
        }
    }
}
