/*
 * Content-type function that returns null for every item, whatever it is.
 */
package com.example.myapplication.profile

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
