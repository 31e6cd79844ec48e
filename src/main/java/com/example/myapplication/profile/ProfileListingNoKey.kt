/*
 * A key function that returns null for every item it receives.
 */
package com.example.myapplication.profile


object ProfileListingNoKey : (Any?) -> Nothing? {
    override operator fun invoke(it: Any?): Nothing? = null
}
