/*
 * Ignores its item and always returns null, the only value Void? allows.
 */
package com.example.myapplication

internal object MallItemsNoKey : Function1<Any, Void?> {
  override fun invoke(item: Any): Void? = null
}
