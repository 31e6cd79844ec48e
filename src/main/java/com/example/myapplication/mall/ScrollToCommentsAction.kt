package com.example.myapplication.mall

import unnamed.cq4
import unnamed.f
import unnamed.fi3
import unnamed.*

suspend fun scrollToCommentsAction(scroll: cq4, commentsOffset: fi3) {
  // A zero or negative offset skips the scroll entirely.
  if (getCommentsOffset(commentsOffset) > 0) {
    scroll.f(getCommentsOffset(commentsOffset))
  }
}
