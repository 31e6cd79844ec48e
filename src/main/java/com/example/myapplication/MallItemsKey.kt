/*
 * Maps an index to the key that key computes from the item there.
 */
package com.example.myapplication

internal class MallItemsKey(private val key: Function1<Any, Any>,private val items: List<Any>,) : Function1<Int, Any> {
  override fun invoke(index: Int): Any = key(items[index])
}
