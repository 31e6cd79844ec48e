/*
 * Deletes a comment on the server. On a successful response with code 200 it prunes the local
 * list, resyncs the listing's comment count and clears a stale reply target; otherwise it shows a
 * toast.
 */
package com.example.myapplication.mall

import android.content.Context
import android.widget.Toast

import com.example.myapplication.api.CommentItem
import com.example.myapplication.api.MallListingDto
import com.example.myapplication.api.RetrofitClient

import kotlin.coroutines.cancellation.CancellationException
import androidx.compose.runtime.MutableState

suspend fun deleteCommentAction(
  token: String,
  listingId: Int,
  toRemove: CommentItem,
  context: Context,
  comments: MutableState<List<CommentItem>>,
  item: MutableState<MallListingDto?>,
  replyTo: MutableState<CommentItem?>,
) {
  try {
    val resp = RetrofitClient.apiService.deleteMallComment("Bearer $token", listingId, toRemove.id)
    if (resp.isSuccessful && resp.body()?.code == 200) {
      // Keeps only comments that are neither the deleted one nor its direct replies. Deleting id 5
      // drops id 5 and any entry with parentId 5, but a reply whose parentId is 7 stays.
      setComments(comments, getComments(comments).filter { it.id != toRemove.id && (it.parentId == null || it.parentId != toRemove.id) })
      val current = getItem(item)
      // This must follow setComments, because the count is the pruned list's size. A null item
      // stays null.
      setItem(item, current?.copy(commentCount = getComments(comments).size))
      // Clear the reply target if it is the deleted comment or one of its direct replies.
      getReplyTo(replyTo)?.let { replyTarget ->
        if (replyTarget.id == toRemove.id || replyTarget.parentId == toRemove.id) setReplyTo(replyTo, null)
      }
    } else {
      Toast.makeText(context, RetrofitClient.apiMessage(resp, "删除失败"), Toast.LENGTH_SHORT).show()
    }
  } catch (e: CancellationException) {
    throw e
  } catch (e: Exception) {
    Toast.makeText(context, e.message ?: "删除失败", Toast.LENGTH_SHORT).show()
  }
}
