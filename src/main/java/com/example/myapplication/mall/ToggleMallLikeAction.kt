/*
 * Toggles a listing's like on the server. When the response is successful with code 200 and
 * carries data, it replaces item with a copy of the passed-in data using the returned liked flag
 * and count; other outcomes show a toast.
 */
package com.example.myapplication.mall

import android.content.Context
import android.widget.Toast

import com.example.myapplication.api.MallListingDto
import com.example.myapplication.api.RetrofitClient

import kotlin.coroutines.cancellation.CancellationException
import androidx.compose.runtime.MutableState

suspend fun toggleMallLikeAction(
  token: String,
  data: MallListingDto,
  context: Context,
  item: MutableState<MallListingDto?>,
  likeBusy: MutableState<Boolean>,
) {
  try {
    val resp = RetrofitClient.apiService.toggleMallLike("Bearer $token", data.id, emptyMap())
    val lr = resp.body()?.data
    if (resp.isSuccessful && resp.body()?.code == 200 && lr != null) {
      val newLiked = lr.liked
      val newCount = lr.likeCount
      setItem(item, data.copy(liked = newLiked, likes = newCount))
    } else {
      Toast.makeText(context, RetrofitClient.apiMessage(resp, "点赞失败"), Toast.LENGTH_LONG).show()
    }
  } catch (e: CancellationException) {
    throw e
  } catch (e: Exception) {
    Toast.makeText(context, e.message ?: "点赞失败", Toast.LENGTH_SHORT).show()
  } finally {
    // Runs on every outcome, including rethrown cancellation, so likeBusy is always cleared.
    setLikeBusy(likeBusy, false)
  }
}
