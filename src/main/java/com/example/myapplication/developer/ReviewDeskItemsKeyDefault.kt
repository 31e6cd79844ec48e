/*
 * A key function that returns null for every item and ignores its argument.
 */
package com.example.myapplication.developer

object ReviewDeskItemsKeyDefault : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
