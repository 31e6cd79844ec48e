/*
 * Key function that ignores its argument and returns null for every item.
 */
package com.example.myapplication.mall


object HomeShelfAllNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
