/*
 * Ignores its argument and always returns null for any item given.
 */
package com.example.myapplication

internal object ThemeColorPickerNoKey : (Any?) -> Void? {
    override fun invoke(it: Any?): Void? = null
}
