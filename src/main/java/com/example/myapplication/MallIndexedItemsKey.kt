/*
 * Turns a list index into a key by passing both the index and the item to key.
 */
package com.example.myapplication

internal class MallIndexedItemsKey(private val key: Function2<Int, Any, Any>,private val items: List<Any>,) : Function1<Int, Any> {
  override fun invoke(index: Int): Any = key(index, items[index])
}
