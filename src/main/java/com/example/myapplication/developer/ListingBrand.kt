/*
 * Pairs each listing brand with the display text kept in label.
 */
package com.example.myapplication.developer

enum class ListingBrand(val label: String) {
    VIVO("vivo / iQOO"),
    SAMSUNG("三星"),
}
