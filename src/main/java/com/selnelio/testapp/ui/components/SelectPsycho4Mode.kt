package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

/**
 * Cambia el modo de respuesta de la evaluación a psicométrico de 4 opciones.
 *
 * @param answerMode Estado mutable con el modo de respuesta actual.
 */
internal class SelectPsycho4Mode(
    private val answerMode: MutableState<PersonalityAnswerMode>,
) : () -> Unit {

    /**
     * Overwrites the current mode unconditionally, so repeated calls while in four-option mode
     * change nothing observable.
     */
    override fun invoke() {
        answerMode.value = PersonalityAnswerMode.PSYCHO_4
    }
}
