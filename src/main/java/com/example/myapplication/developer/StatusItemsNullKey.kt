package com.example.myapplication.developer

// Default content type for the status filter items: none.
internal object StatusItemsNullKey : (Any?) -> Nothing? {
    /**
     * Every item maps to null, so status items never differ by content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
