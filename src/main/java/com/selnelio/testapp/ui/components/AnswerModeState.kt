package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Crea el estado del modo de respuesta de la evaluación.
 *
 * Usa [PersonalityAnswerMode.TRUE_FALSE] como estado inicial.
 */
internal object AnswerModeState : () -> MutableState<PersonalityAnswerMode> {
    /**
     * Each call returns a new state holder starting in true/false mode; callers share nothing
     * between instances.
     */
    override fun invoke() = mutableStateOf(PersonalityAnswerMode.TRUE_FALSE)
}
