package com.example.myapplication.developer

/**
 * Arguments go to compareValues as (b, a), reversing order; non-DeveloperListing elements throw
 * ClassCastException.
 */
class ReviewDeskSubmittedAtComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as DeveloperListing).submittedAt, (a as DeveloperListing).submittedAt)
}
