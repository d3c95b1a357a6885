package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

/**
 * Cambia el modo de respuesta de la evaluación a Verdadero / Falso.
 *
 * @param answerMode Estado mutable con el modo de respuesta actual.
 */
internal class SelectTrueFalseMode(
    private val answerMode: MutableState<PersonalityAnswerMode>,
) : () -> Unit {
    /**
     * Overwrites whatever mode was active, so calling it again while already in true/false mode
     * leaves the state unchanged.
     */
    override fun invoke() {
        answerMode.value = PersonalityAnswerMode.TRUE_FALSE
    }
}
