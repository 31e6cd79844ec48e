package com.example.myapplication.developer

/** Default content type for lazy list items: `null` for every item. */
object NullItemKey : (Any?) -> Nothing? {
    /**
     * Declared return type Nothing? lets this only return null, so every item gets the same null
     * content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
