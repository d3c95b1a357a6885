package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Crea el índice de la pregunta actual en el quiz.
 *
 * El valor inicial siempre es `0`.
 */
internal object CurrentQuestionState : () -> MutableState<Int> {
    /**
     * Starts at 0, the first question; callers own keeping it inside the question range.
     */
    override fun invoke() = mutableStateOf(0)
}
