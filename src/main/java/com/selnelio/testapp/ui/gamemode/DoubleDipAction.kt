/*
 * Action that turns on the double-dip for the current question and shows a short feedback message,
 * which a launched FeedbackResetJob then receives together with the colour state.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Acción para activar el doble intento.
 */
internal class DoubleDipAction(
    private val viewModel: ModoJuegoViewModel,
    private val coroutineScope: CoroutineScope,
    private val revealing: MutableState<Boolean>,
    private val feedbackColor: MutableState<Color?>,
    private val feedbackText: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // Blocked once used, while already active, or while an answer is being revealed, so a
        // repeated tap does nothing.
        val available = !viewModel.doubleDipUsed && !viewModel.doubleDipActive && !revealing.value
        if (available) {
            viewModel.activateDoubleDip()
            feedbackColor.value = Color(0xFFFFC107)
            feedbackText.value = "Doble intento activado"
            coroutineScope.launch(block = FeedbackResetJob(feedbackColor, feedbackText))
        }
    }
}
