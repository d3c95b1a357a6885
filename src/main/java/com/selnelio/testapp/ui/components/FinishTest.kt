/*
 * Hides the unanswered-question dialog, then sets the finished flag, and records completion only
 * when the mode state equals "examen" exactly, with case counted.
 */
package com.selnelio.testapp.ui.components

import android.content.Context
import androidx.compose.runtime.MutableState
import java.time.LocalDate

// Ends the test; in exam mode today's date is recorded as completed.
internal class FinishTest(
    private val context: Context,
    private val showUnansweredDialog: MutableState<Boolean>,
    private val finished: MutableState<Boolean>,
    private val mode: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        showUnansweredDialog.value = false
        finished.value = true
        if (mode.value == "examen") {
            // LocalDate.now() uses the device's default time zone, so the stored day, month and
            // year follow local time.
            val date = LocalDate.now()
            markTestAsCompletedEMT(context, date.dayOfMonth, date.monthValue, date.year)
        }
    }
}
