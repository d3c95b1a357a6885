package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Crea el contador de aciertos del quiz.
 *
 * El valor inicial siempre es `0`.
 */
internal object CorrectCountState : () -> MutableState<Int> {
    /**
     * Each call yields an independent counter at 0, so remember it to survive recomposition.
     */
    override fun invoke() = mutableStateOf(0)
}
