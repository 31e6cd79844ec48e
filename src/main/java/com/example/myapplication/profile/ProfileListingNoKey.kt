package com.example.myapplication.profile

import unnamed.oy1

/**
 * Ignores its argument and always yields null, whatever item is passed.
 */
object ProfileListingNoKey : oy1<Any?, Nothing?> {
    override operator fun invoke(it: Any?): Nothing? = null
}
