/*
 * Four review states, DRAFT to REJECTED, each carrying a display label.
 */
package com.example.myapplication.developer

enum class ReviewStatus(val label: String) { DRAFT("草稿"), PENDING("审核中"), APPROVED("已上架"), REJECTED("未通过") }
