/*
 * Returns null as the content type for every index; reading items[index] first still makes an
 * out-of-range index throw.
 */
package com.example.myapplication.mall


class HomeShelfNoContentType(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
