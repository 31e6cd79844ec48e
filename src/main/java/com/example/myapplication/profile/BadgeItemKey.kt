/*
 * Maps a list index to the key of the badge there.
 */
package com.example.myapplication.profile

class BadgeItemKey(
    private val key: (PointBadgeItem) -> Any?,
    private val items: List<PointBadgeItem>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key(items[i])
}
