/*
 * Supplies the item content for the upload step list, where each index picks an entry of items
 * whose first component plus one and second component form the label "N · name". An entry is
 * passed as current when readUploadStep matches its first component. Its click lambda writes that
 * component through writeUploadStep and clears the error through writeError. That lambda is stored
 * in the composer and rebuilt only when composer.i(item) reports true or the stored value is
 * Composer.a.a.
 */
package com.example.myapplication.developer

import unnamed.ai0
import unnamed.qn0
import unnamed.yh5
import unnamed.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * Item content of the upload step list: one selectable entry per step, labelled "N · name".
 * Selecting it makes that step the current one and clears the error.
 */
class UploadStepItem(
    private val items: List<IndexedValue<String>>,
    private val uploadStepDelegate: MutableIntState,
    private val errorDelegate: MutableState<String?>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Bits 6 of changed describe the scope: when the caller left them 0, 4 or 2 is added
        // according to composer.I(scope).
        var dirty = if ((changed and 6) == 0) (if (composer.I(scope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            // The index is handled the same way in bits 0x30, adding 32 or 16.
            dirty = dirty or (if (composer.g(index)) 32 else 16)
        }
        var current = false
        // The second argument is false only when bits 0x80, 0x10 and 0x02 are set and 0x01 is
        // clear; with changed 0 and both checks false, dirty is 2 or 16 = 18, and 18 != 146 gives
        // true.
        if (composer.z(dirty and 1, (dirty and 0x93) != 146)) {
            val item = items[index]
            composer.J(-1096636128)
            // For example, if readUploadStep returns 2, only the item whose a is 2, labelled "3 ·
            // …", is passed as current.
            if (readUploadStep(uploadStepDelegate) == item.a) {
                current = true
            }
            val itemChanged = composer.i(item)
            var onClick = composer.e()
            if (itemChanged || onClick == Composer.a.a) {
                onClick = {
                    writeUploadStep(uploadStepDelegate, item.a)
                    writeError(errorDelegate, null)
                }
                composer.B(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            ai0.b(
                current,
                onClick as () -> Unit,
                qn0.b(-1074712632, { labelComposer: Composer, labelChanged: Int ->
                    if (labelComposer.z(labelChanged and 1, (labelChanged and 3) != 2)) {
                        yh5.b(
                            "${item.a + 1} · ${item.b}",
                            null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            labelComposer, 0, 0, 262142,
                        )
                    } else {
                        labelComposer.s()
                    }
                }, composer),
                null, false, null, null, null, null, composer, 384,
            )
            // Returning here keeps composer.s() below for the case where composer.z returned
            // false.
            composer.A()
            return
        }
        composer.s()
    }
}
