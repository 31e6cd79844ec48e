/*
 * Passes the stored comments offset to scroll.f only when it is above zero; zero or negative
 * offsets do nothing.
 */
package com.example.myapplication.mall

import unnamed.f
import unnamed.*
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState

suspend fun scrollToCommentsAction(scroll: ScrollState, commentsOffset: MutableIntState) {
  if (getCommentsOffset(commentsOffset) > 0) {
    scroll.f(getCommentsOffset(commentsOffset))
  }
}
