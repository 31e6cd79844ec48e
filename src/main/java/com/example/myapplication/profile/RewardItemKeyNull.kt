/*
 * Returns null for every reward item, ignoring its argument.
 */
package com.example.myapplication.profile

object RewardItemKeyNull : (PointRewardItem) -> Any? {
    override fun invoke(p1: PointRewardItem): Any? = null
}
