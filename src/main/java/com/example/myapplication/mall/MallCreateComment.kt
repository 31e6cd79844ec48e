/*
 * Posts a comment or reply on a listing and, on success, updates the screen's Compose state in
 * place: it adds the new comment to the list, raises the count, and clears the draft and reply
 * target. Any failure shows a toast instead, and commentBusy is set false on every exit.
 */
package com.example.myapplication.mall

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.example.myapplication.api.CommentItem
import com.example.myapplication.api.CreateCommentRequest
import com.example.myapplication.api.MallListingDto
import com.example.myapplication.api.RetrofitClient
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun mallCreateComment(
    token: String,
    data: MallListingDto,
    commentText: String,
    context: Context,
    replyTo: MutableState<CommentItem?>,
    comments: MutableState<List<CommentItem>>,
    item: MutableState<MallListingDto?>,
    commentDraft: MutableState<String>,
    commentBusy: MutableState<Boolean>,
) {
    try {
        val auth = "Bearer $token"
        // parentId is null when no reply target is set, and otherwise carries the id of the
        // comment being answered.
        val response =
            RetrofitClient.apiService.addMallComment(
                auth,
                data.id,
                CreateCommentRequest(
                    content = commentText,
                    parentId = replyTo.value?.id,
                ),
            )
        val body = response.body()
        val created = body?.data
        // A 2xx status alone is not enough: a body code other than 200 or a missing data object
        // also counts as failure.
        if (response.isSuccessful && body?.code == 200 && created != null) {
            // The new comment goes on top of the list
            comments.value = listOf(created) + comments.value
            // The count is derived from data, not item.value; for example, data.commentCount 4
            // becomes 5.
            item.value = data.copy(commentCount = data.commentCount + 1)
            commentDraft.value = ""
            replyTo.value = null
        } else {
            Toast.makeText(context, RetrofitClient.apiMessage(response, "评论失败"), Toast.LENGTH_LONG).show()
        }
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation propagates instead of showing as a toast;
        // finally still clears the busy flag.
        throw e
    } catch (e: Exception) {
        Toast.makeText(context, e.message ?: "评论失败", Toast.LENGTH_SHORT).show()
    } finally {
        commentBusy.value = false
    }
}
