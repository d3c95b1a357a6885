/*
 * Handles a tap on the extra-time lifeline. When the lifeline is unused and no feedback is
 * showing, it records the use in the view model, adds 10 to timeLeft at once and shows a banner,
 * then clears the banner and the input lock after 600 ms.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ExtraTimeClick(
    private val viewModel: ModoJuegoViewModel,
    private val coroutineScope: CoroutineScope,
    private val isRevealing: MutableState<Boolean>,
    private val timeLeft: MutableState<Int>,
    private val feedbackColor: MutableState<Color?>,
    private val feedbackText: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        if (!viewModel.extraTimeUsed && !isRevealing.value) {
            isRevealing.value = true
            viewModel.useExtraTime()
            // Unlike DirectAnswerClick, the effect here applies at tap time and only the reset
            // waits, so a timeLeft of 25 becomes 35 at once.
            timeLeft.value += 10
            feedbackColor.value = Color(0xFF2ECC71)
            feedbackText.value = "+10s añadidos"
            coroutineScope.launch {
                delay(600)
                feedbackColor.value = null
                feedbackText.value = null
                isRevealing.value = false
            }
        }
    }
}
