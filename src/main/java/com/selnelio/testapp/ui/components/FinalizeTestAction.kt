/*
 * Click callback that first hides the unanswered-questions dialog and then calls finalizeTest with
 * the held context and the processing, finished and mode states.
 */
package com.selnelio.testapp.ui.components

import android.content.Context
import androidx.compose.runtime.MutableState

internal class FinalizeTestAction(
    private val showUnansweredDialog: MutableState<Boolean>,
    private val context: Context,
    private val isProcessing: MutableState<Boolean>,
    private val finished: MutableState<Boolean>,
    private val mode: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // The dialog flag is cleared before finalizeTest runs, so the dialog is dismissed even
        // though finalization is a separate step.
        setShowUnansweredDialog(showUnansweredDialog, false)
        finalizeTest(context, isProcessing, finished, mode)
    }
}
