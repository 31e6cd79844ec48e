package com.example.myapplication.developer

/** Resolves the lazy item key at an index by applying [key] to the item at that index. */
class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * Index must be within items, else the list lookup throws. The key function returns non-null
     * Any for every item.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
