package com.example.myapplication.profile

/**
 * Returns null for every item and ignores its argument.
 */
val NullContentType: (Any?) -> Any? = { null }
