/*
 * Turns a tap on one answer option into a no-argument callback. Each instance holds that option's
 * key along with the shared view model, question, coroutine scope and UI state holders, and
 * invoking it passes all of them to handleAnswer, with the key last.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope

internal class AnswerClick(
    private val key: String,
    private val viewModel: ModoJuegoViewModel,
    private val question: GameQuestion,
    private val coroutineScope: CoroutineScope,
    private val isRevealing: MutableState<Boolean>,
    private val selectedKey: MutableState<String?>,
    private val feedbackColor: MutableState<Color?>,
    private val feedbackText: MutableState<String?>,
) : () -> Unit {
    override fun invoke() = handleAnswer(
        viewModel, question, coroutineScope, isRevealing, selectedKey, feedbackColor, feedbackText, key
    )
}
