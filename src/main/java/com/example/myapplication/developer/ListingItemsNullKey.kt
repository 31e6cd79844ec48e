package com.example.myapplication.developer

// Default content type for the listing items: none.
internal object ListingItemsNullKey : (Any?) -> Nothing? {
    /**
     * Every item maps to null, so listing items never differ by content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
