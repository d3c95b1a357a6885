package com.selnelio.testapp.ui.components

import android.content.Context

import androidx.compose.runtime.MutableState

import java.time.LocalDate

internal class FinishTestAction(
    private val context: Context,
    private val showUnansweredDialogState: MutableState<Boolean>,
    private val finishedState: MutableState<Boolean>,
    private val modeState: MutableState<String>
) : () -> Unit {
    /**
     * Closes the unanswered dialog before marking the test finished.
     */
    override fun invoke() {
        showUnansweredDialogState.value = false
        finishedState.value = true
        // Only "examen" mode records completion; other modes finish without marking the date.
        if (modeState.value == "examen") {
            // Passes day, month and year separately, using the device's current local date.
            val today = LocalDate.now()
            markTestAsCompletedPsycho(context, today.dayOfMonth, today.monthValue, today.year)
        }
    }
}
