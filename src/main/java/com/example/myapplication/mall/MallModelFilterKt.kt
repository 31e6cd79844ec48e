/*
 * Shows a read-only dropdown field listing the device models that DeviceModels gives for a brand,
 * and reports the picked model id through onSelectModel. The caller owns the selection and passes
 * it back as selectedModelId. Only the menu's open or closed state is held here.
 */
package com.example.myapplication.mall

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.myapplication.blue
import com.example.myapplication.developer.ListingBrand
import com.example.myapplication.gray
import com.example.myapplication.panel
import com.example.myapplication.textMain
import com.example.myapplication.textSub

/**
 * The opt-in is needed because ExposedDropdownMenuBox is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MallModelFilterDropdown(
    brand: ListingBrand,
    selectedModelId: String?,
    onSelectModel: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val models = DeviceModels.forBrandPicker(brand)
    // Remembered without a key, so the open state survives recompositions, including brand
    // changes.
    var expanded by remember { mutableStateOf(false) }
    // A null or unknown id shows the first model's label, and an empty list shows empty text. This
    // fallback only changes the displayed text: onSelectModel is not called, so the caller's
    // selection stays as it was.
    val selectedLabel =
        selectedModelId?.let { id -> models.find { it.id == id }?.label } ?: models.firstOrNull()?.label.orEmpty()

    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it },
        modifier = modifier.fillMaxWidth()
    ) {
        // The field is read-only and ignores typing, so its text changes only through
        // selectedModelId. menuAnchor ties it to the box, so taps toggle the menu and the menu is
        // placed under the field.
        OutlinedTextField(
            value = selectedLabel,
            onValueChange = {},
            readOnly = true,
            label = { Text("机型") },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
            },
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = textMain,
                unfocusedTextColor = textMain,
                focusedContainerColor = panel,
                unfocusedContainerColor = panel,
                focusedBorderColor = blue,
                unfocusedBorderColor = gray.copy(alpha = 0.35f),
                focusedLabelColor = blue,
                unfocusedLabelColor = textSub
            ),
            modifier = Modifier
                .menuAnchor()
                .fillMaxWidth()
        )
        // The 240.dp height cap keeps long model lists from growing the menu past that size.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.heightIn(max = 240.dp)
        ) {
            for (option in models) {
                // A click reports the id and then closes the menu. The field updates only once the
                // caller feeds the new id back.
                DropdownMenuItem(
                    text = { Text(option.label) },
                    onClick = {
                        onSelectModel(option.id)
                        expanded = false
                    }
                )
            }
        }
    }
}
