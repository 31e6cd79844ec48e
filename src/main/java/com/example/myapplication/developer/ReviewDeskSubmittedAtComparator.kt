package com.example.myapplication.developer

import unnamed.v92

/**
 * Arguments go to v92.b as (b, a), reversing order; non-DeveloperListing elements throw
 * ClassCastException.
 */
class ReviewDeskSubmittedAtComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = v92.b((b as DeveloperListing).submittedAt, (a as DeveloperListing).submittedAt)
}
