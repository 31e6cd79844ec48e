/*
 * Orders listings by submittedAt, latest first, with null values sorted last.
 */
package com.example.myapplication.developer

internal class SubmittedAtDescending : Comparator<DeveloperListing> {
    override fun compare(a: DeveloperListing, b: DeveloperListing): Int = compareValues(b.submittedAt, a.submittedAt)
}
