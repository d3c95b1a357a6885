/*
 * Callback that only sets the unanswered-dialog flag to false, leaving the question state
 * untouched.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

internal class HideUnansweredDialogAction(
    private val showUnansweredDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setShowUnansweredDialog(showUnansweredDialogState, false)
    }
}
