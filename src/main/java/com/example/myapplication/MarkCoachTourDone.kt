/*
 * Records the finished coach tour in SharedPreferences and mirrors it in Compose state.
 */
package com.example.myapplication

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

suspend fun markCoachTourDone(resourcePrefs: SharedPreferences, coachDone: MutableState<Boolean>) {
    // Once the state reads true, the preferences write is skipped.
    if (!coachDone.value) {
        resourcePrefs.edit().putBoolean(SettingsKeys.COACH_TOUR_DONE, true).apply()
        coachDone.value = true
    }
}
