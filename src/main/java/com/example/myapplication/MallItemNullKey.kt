/*
 * A key function that returns null for every item.
 */
package com.example.myapplication


object MallItemNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
