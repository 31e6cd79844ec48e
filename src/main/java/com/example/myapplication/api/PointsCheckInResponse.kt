package com.example.myapplication.api

data class PointsCheckInResponse(
    val code: Int,
    val message: String? = null,
    val data: PointsCheckInData?
)
