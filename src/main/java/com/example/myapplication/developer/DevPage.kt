/*
 * Enumerates the two developer pages, HUB and UPLOAD.
 */
package com.example.myapplication.developer

enum class DevPage { HUB, UPLOAD }
