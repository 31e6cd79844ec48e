/*
 * Shows a summary of the current model and Wear OS filter, with a button that opens a bottom sheet
 * for changing them. The filter is never changed in place. Each change leaves through onChange as
 * a copy of the current filter, and the caller must pass the new value back before the summary and
 * sheet reflect it. Whether the sheet is open lives in one remembered MutableState, which the
 * small private helpers read and write.
 */
package com.example.myapplication.mall

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.myapplication.Blue
import com.example.myapplication.Panel
import com.example.myapplication.TextMain
import com.example.myapplication.TextSub

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResourceFilterBar(
    filter: MallCascadeFilter,
    onChange: (MallCascadeFilter) -> Unit,
) {
    // Kept with remember, so the open flag survives recompositions but starts closed again if this
    // composable leaves the composition.
    val panelOpen = remember { mutableStateOf(false) }
    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 当前筛选条件摘要
        Column(Modifier.weight(1f)) {
            // A chosen model id is wrapped in a one-element list for the labels lookup, and with
            // no model the fallback text is shown instead.
            val model = filter.modelId?.let { DeviceModels.labels(listOf(it)) }
                ?: "探索所有机型"
            Text(
                model,
                color = TextMain,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 18.sp,
            )
            // The version line appears only once a version is chosen, so an unfiltered state shows
            // a single line.
            if (filter.wearOs != null) {
                Text(
                    "Wear OS ${filter.wearOs} 及以上",
                    fontSize = 11.sp,
                    color = TextSub,
                    lineHeight = 16.sp,
                )
            }
        }
        // 展开筛选器的按钮
        Row(
            Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(Blue.copy(alpha = 0.08F))
                .clickable { openFilterPanel(panelOpen) }
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                Icons.Outlined.Tune,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Blue,
            )
            Spacer(Modifier.width(6.dp))
            Text("筛选", color = Blue, fontSize = 12.sp)
        }
    }
    // The sheet is composed only while the flag is true, and both a dismiss request and the 完成
    // button set it back to false.
    if (isFilterPanelOpen(panelOpen)) {
        // With skipPartiallyExpanded the sheet opens straight to full height, with no half-height
        // stop.
        ModalBottomSheet(
            onDismissRequest = { dismissFilterDialog(panelOpen) },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = Panel,
        ) {
            // Scrolling lets the content fit on short screens, and the navigation bar padding
            // keeps the bottom button clear of the system bar.
            Column(
                Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .verticalScroll(rememberScrollState())
                    .padding(start = 22.dp, end = 22.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "找到适合你的作品",
                        Modifier.weight(1f),
                        color = TextMain,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // Resetting clears the model and version together and leaves the sheet open,
                    // so the cleared choices are visible at once.
                    TextButton(onClick = { resetFilterSelection(onChange, filter) }) { Text("重置") }
                }
                Text(
                    "适配机型",
                    color = TextSub,
                    fontSize = 12.sp,
                )
                // Model selection is handled by MallCascadeFilterRow with the same filter and
                // onChange, so its changes reach the caller the same way.
                MallCascadeFilterRow(filter, onChange)
                Text(
                    "系统版本",
                    color = TextSub,
                    fontSize = 12.sp,
                )
                // The chips get the current model id along with the version id, and a tap goes
                // through selectWearOs, which changes only the version.
                WearOsFilterChips(
                    selectedId = filter.modelId,
                    wearOsVersionId = filter.wearOs,
                    onSelect = { wearOs -> selectWearOs(onChange, filter, wearOs) },
                )
                Text(
                    "未选择机型时展示全部作品；安装前请核对作品详情中的适配说明。",
                    color = TextSub,
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                )
                // Done only closes the sheet and applies nothing, because every selection has
                // already gone out through onChange as it was made.
                Button(
                    onClick = { dismissFilterDialog(panelOpen) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    shape = RoundedCornerShape(16.dp),
                ) {
                    Text("完成")
                }
            }
        }
    }
}

private fun isFilterPanelOpen(open: MutableState<Boolean>): Boolean = open.value

/**
 * All reads and writes of the open flag go through these helpers, and writing the MutableState
 * triggers the recomposition that shows or hides the sheet.
 */
private fun setPanelOpen(open: MutableState<Boolean>, value: Boolean) {
    open.value = value
}

private fun openFilterPanel(open: MutableState<Boolean>) {
    setPanelOpen(open, true)
}

private fun dismissFilterDialog(open: MutableState<Boolean>) {
    setPanelOpen(open, false)
}

/**
 * The model stays as it is; the "全部" chip's null clears the version.
 */
private fun selectWearOs(
    onChange: (MallCascadeFilter) -> Unit,
    filter: MallCascadeFilter,
    wearOs: String?,
) {
    onChange(filter.copy(wearOs = wearOs))
}

/** 重置为未选择机型的全部资源 */
private fun resetFilterSelection(
    onChange: (MallCascadeFilter) -> Unit,
    filter: MallCascadeFilter,
) {
    // Because it copies the filter, any other fields of the filter keep their values.
    onChange(filter.copy(modelId = null, wearOs = null))
}
