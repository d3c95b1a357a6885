/*
 * Flow collector that stores each incoming-challenge list and points the dialog state at its first
 * challenge.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.runtime.MutableState
import com.selnelio.testapp.online.Challenge
import kotlinx.coroutines.flow.FlowCollector

internal class IncomingChallengesCollector(
    private val incomingChallenges: MutableState<List<Challenge>>,
    private val showIncomingDialog: MutableState<Challenge?>
) : FlowCollector<List<Challenge>> {
    override suspend fun emit(value: List<Challenge>) {
        incomingChallenges.value = value
        // An empty list sets null and clears the dialog; for [a, b] the dialog gets a.
        showIncomingDialog.value = value.firstOrNull()
    }
}
