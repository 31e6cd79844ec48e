/*
 * Four review filter states, declared in order: pending, approved, rejected, all.
 */
package com.example.myapplication.admin

enum class DeskFilter {
    PENDING,
    APPROVED,
    REJECTED,
    ALL
}
