/*
 * A comment with its CommentUser; createdAt defaults to empty and parentId to null.
 */
package com.example.myapplication.api

data class CommentItem(
  val id: Int,
  val content: String,
  val createdAt: String = "",
  val parentId: Int? = null,
  val user: CommentUser,
)
