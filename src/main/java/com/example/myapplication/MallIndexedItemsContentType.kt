/*
 * Gives a null content type for every index, though an out-of-range index still throws.
 */
package com.example.myapplication

internal class MallIndexedItemsContentType(private val items: List<Any>,) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    items[index]
    return null
  }
}
