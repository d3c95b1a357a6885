/*
 * Sets the given answer-mode state to RESPONSES_2; because it writes a MutableState, composables
 * that read it recompose.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

import com.selnelio.testapp.data.MetroPsychologistAnswerMode

internal class SelectResponses2Action(
    private val answerMode: MutableState<MetroPsychologistAnswerMode>
) : () -> Unit {
    override fun invoke() {
        answerMode.value = MetroPsychologistAnswerMode.RESPONSES_2
    }
}
