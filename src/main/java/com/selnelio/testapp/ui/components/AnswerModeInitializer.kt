/*
 * Supplies the initial Compose state for MetroPsychologistAnswerMode at RESPONSES_4;
 * SelectResponses2Action, SelectResponses4Action and SelectResponses6Action accept this state type
 * and overwrite it.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.selnelio.testapp.data.MetroPsychologistAnswerMode

internal object AnswerModeInitializer : () -> MutableState<MetroPsychologistAnswerMode> {
    override fun invoke(): MutableState<MetroPsychologistAnswerMode> =
        mutableStateOf(MetroPsychologistAnswerMode.RESPONSES_4)
}
