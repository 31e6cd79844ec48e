/*
 * Looks up the item at index and returns the content type chosen for it.
 */
package com.example.myapplication

internal class MallItemsContentType(private val contentType: Function1<Any, Any?>,private val items: List<Any>,) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
