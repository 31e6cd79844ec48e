package com.example.myapplication.mall

/** 表盘形状：圆屏 / 方屏 */
enum class WatchFaceShape { ROUND, RECT }
