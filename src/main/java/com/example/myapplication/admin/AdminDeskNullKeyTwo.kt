/*
 * Function object that ignores its argument and always returns null.
 */
package com.example.myapplication.admin

internal object AdminDeskNullKeyTwo : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
