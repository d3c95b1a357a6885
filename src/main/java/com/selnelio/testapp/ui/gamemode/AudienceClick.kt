/*
 * Opens the audience-poll dialog when tapped, first storing the poll map from the view model in
 * shared state and then raising the dialog flag.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.runtime.MutableState

internal class AudienceClick(
    private val viewModel: ModoJuegoViewModel,
    private val isRevealing: MutableState<Boolean>,
    private val audienceData: MutableState<Map<String, Int>>,
    private val showAudienceDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The tap does nothing once the poll has been used or while feedback is showing.
        if (!viewModel.audiencePollUsed && !isRevealing.value) {
            val poll = viewModel.generateAudiencePoll()
            // If the poll map is empty, the dialog stays closed and the earlier audienceData is
            // kept.
            if (poll.isNotEmpty()) {
                audienceData.value = poll
                showAudienceDialog.value = true
            }
        }
    }
}
