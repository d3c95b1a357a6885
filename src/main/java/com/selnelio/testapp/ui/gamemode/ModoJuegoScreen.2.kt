package com.selnelio.testapp.ui.gamemode

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Top-level helpers of the ModoJuegoScreen file: state readers and writers
// and the handler that runs an answer with its feedback delays.

private fun readBoolean1(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean1(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}
private fun readBoolean2(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean2(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}
private fun readBoolean3(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean3(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}
private fun readBoolean4(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean4(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}
private fun readBoolean5(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean5(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}
private fun readInt1(state: MutableState<Int>): Int = state.value

private fun writeInt1(state: MutableState<Int>, i: Int) {
    state.value = i
}
private fun readInt2(state: MutableState<Int>): Int = state.value

private fun writeInt2(state: MutableState<Int>, i: Int) {
    state.value = i
}
private fun readString1(state: MutableState<String?>): String? = state.value

private fun readIsRevealing(state: MutableState<Boolean>): Boolean = state.value

private fun writeIsRevealing(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}
private fun readColor1(state: MutableState<Color?>): Color? = state.value

private fun readString2(state: MutableState<String?>): String? = state.value

private fun readBoolean6(state: MutableState<Boolean>): Boolean = state.value

private fun writeBoolean6(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}
private fun readMap1(state: MutableState<Map<String, Int>>): Map<String, Int> = state.value

private fun handleAnswer(
    model: ModoJuegoViewModel,
    question: GameQuestion?,
    scope: CoroutineScope,
    isRevealing: MutableState<Boolean>,
    selectedKey: MutableState<String?>,
    feedbackColor: MutableState<Color?>,
    feedbackText: MutableState<String?>,
    optionKey: String
) {
    // A second tap while feedback is showing, or after the game has ended, is ignored; the flag is
    // set synchronously below so no second coroutine can start.
    if (readIsRevealing(isRevealing) || model.isGameOver) return
    // A null question never matches, so the tap is treated as wrong.
    val correct = question?.correctKey == optionKey
    writeString1(selectedKey, optionKey)
    // Set before launching so the guard above blocks taps during the delays.
    writeIsRevealing(isRevealing, true)
    // model.answer runs only after the feedback delay, so the chosen option stays highlighted
    // while the model still shows the current question.
    scope.launch {
        when {
            correct -> {
                writeColor1(feedbackColor, Color(0xFF2ECC71))
                writeString2(feedbackText, "¡Correcto!")
                delay(600)
                model.answer(optionKey)
                writeColor1(feedbackColor, null)
                writeString2(feedbackText, null)
                writeString1(selectedKey, null)
                // Cleared last so new taps are accepted only after the feedback is gone.
                writeIsRevealing(isRevealing, false)
            }
            // A wrong answer with double dip active shows the one-more-try message; the model
            // decides what the miss costs.
            model.doubleDipActive -> {
                writeColor1(feedbackColor, Color(0xFFFFC107))
                writeString2(feedbackText, "Te queda un intento")
                delay(700)
                model.answer(optionKey)
                writeColor1(feedbackColor, null)
                writeString2(feedbackText, null)
                writeString1(selectedKey, null)
                writeIsRevealing(isRevealing, false)
            }
            else -> {
                writeColor1(feedbackColor, Color(0xFFFF5252))
                writeString2(feedbackText, "Juego terminado")
                // The game-over message stays 900 ms before the answer is applied, then another
                // 600 ms, 1.5 s in all, before feedback clears.
                delay(900)
                model.answer(optionKey)
                delay(600)
                writeColor1(feedbackColor, null)
                writeString2(feedbackText, null)
                writeString1(selectedKey, null)
                writeIsRevealing(isRevealing, false)
            }
        }
    }
}

private fun writeString1(state: MutableState<String?>, s: String?) {
    state.value = s
}

private fun writeColor1(state: MutableState<Color?>, color: Color?) {
    state.value = color
}

private fun writeString2(state: MutableState<String?>, s: String?) {
    state.value = s
}

private fun writeMap1(state: MutableState<Map<String, Int>>, map: Map<String, Int>) {
    state.value = map
}
