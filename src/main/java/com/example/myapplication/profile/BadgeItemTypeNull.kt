/*
 * Gives null for every badge, whatever item is passed in.
 */
package com.example.myapplication.profile

object BadgeItemTypeNull : (PointBadgeItem) -> Any? {
    override fun invoke(p1: PointBadgeItem): Any? = null
}
