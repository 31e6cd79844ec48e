/*
 * Passes all eight arguments to loadDesk unchanged and returns its result. Its body matches
 * reloadDeskMain, so any change to loadDesk's parameters has to be made in both wrappers.
 */
package com.example.myapplication.admin

import androidx.compose.runtime.MutableState
import com.example.myapplication.api.AdminOverviewData
import com.example.myapplication.api.DeveloperApplicationDto
import com.example.myapplication.api.MallListingDto
import com.example.myapplication.api.UserInfo

internal suspend fun reloadDeskNested(
    token: String,
    isSuperAdmin: Boolean,
    loading: MutableState<Boolean>,
    error: MutableState<String>,
    overview: MutableState<AdminOverviewData?>,
    developers: MutableState<List<DeveloperApplicationDto>>,
    listings: MutableState<List<MallListingDto>>,
    founders: MutableState<List<UserInfo>>,
) = loadDesk(token, isSuperAdmin, loading, error, overview, developers, listings, founders)
