package com.selnelio.testapp.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.selnelio.testapp.data.UserStatsManager

/**
 * Records a test's finished run once in the user's stats, as the combined test does: the run's
 * score percent and the seconds since it began. A run begins when the screen opens and again each
 * time [finished] turns back to false (a restart). Call it before any early return of the screen.
 */
@Composable
internal fun RecordTestCompleted(finished: Boolean, scorePercent: () -> Int) {
    val context = LocalContext.current
    val startedAtMs = remember(calculation = TestStartedAtMsState)
    // Keyed on finished, so the recording runs once per change to true, not on every
    // recomposition.
    LaunchedEffect(finished) {
        if (finished) {
            // Integer division truncates: 95 500 ms gives 95 s. coerceAtLeast keeps the result at
            // zero or more if the clock moves back.
            val durationSeconds = ((System.currentTimeMillis() - startedAtMs.value) / 1000L).coerceAtLeast(0L)
            UserStatsManager(context).recordTestCompleted(scorePercent(), durationSeconds)
        } else {
            // This also runs on the first composition when finished starts false, which stamps the
            // start time.
            startedAtMs.value = System.currentTimeMillis()
        }
    }
}
