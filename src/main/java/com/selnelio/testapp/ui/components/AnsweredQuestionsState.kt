package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Crea el estado con las respuestas [LikertScale] dadas en la evaluación
 * psicométrica. La lista arranca vacía.
 */
internal object AnsweredQuestionsState : () -> MutableState<List<LikertScale>> {
    /**
     * The list starts empty, so code reading the answers must handle zero entries before any
     * answer arrives.
     */
    override fun invoke() = mutableStateOf<List<LikertScale>>(ArrayList())
}
