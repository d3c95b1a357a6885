/*
 * Handles a tap on the direct-answer lifeline. It locks input through isRevealing and shows a
 * feedback colour and message, then after a pause applies useDirectAnswer in the view model,
 * clears the banner and unlocks.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DirectAnswerClick(
    private val viewModel: ModoJuegoViewModel,
    private val coroutineScope: CoroutineScope,
    private val isRevealing: MutableState<Boolean>,
    private val feedbackColor: MutableState<Color?>,
    private val feedbackText: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        if (!viewModel.directAnswerUsed && !isRevealing.value) {
            // This is set before the launch so that repeat taps during the pause fail the guard
            // above.
            isRevealing.value = true
            feedbackColor.value = Color(0xFF2ECC71)
            feedbackText.value = "Pregunta correcta"
            coroutineScope.launch {
                delay(600)
                // The view model is called only after the 600 ms delay, so the banner is already
                // visible before the lifeline takes effect.
                viewModel.useDirectAnswer()
                feedbackColor.value = null
                feedbackText.value = null
                isRevealing.value = false
            }
        }
    }
}
