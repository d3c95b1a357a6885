/*
 * Starts a new round: it records one more game played, restarts the view model, then resets the
 * screen state so the countdown shows before play begins again.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.runtime.MutableState
import com.selnelio.testapp.data.UserStatsManager

/**
 * Acción para resetear el juego.
 */
internal class ResetGameAction(
    private val statsManager: UserStatsManager,
    private val viewModel: ModoJuegoViewModel,
    private val selectedKey: MutableState<String?>,
    private val revealing: MutableState<Boolean>,
    private val hasStarted: MutableState<Boolean>,
    private val showCountdown: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        statsManager.recordGameModePlayed()
        viewModel.restart()
        // Clears the previous answer and reveal so the next question starts unanswered.
        selectedKey.value = null
        revealing.value = false
        hasStarted.value = false
        showCountdown.value = true
    }
}
