/*
 * Maps a list index to the content type of the badge there.
 */
package com.example.myapplication.profile

class BadgeItemContentType(
    private val contentType: (PointBadgeItem) -> Any?,
    private val items: List<PointBadgeItem>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
