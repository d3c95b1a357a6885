package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Índice de la opción seleccionada en la pregunta actual del quiz.
 *
 * Puede estar `null` cuando el usuario aún no ha marcado una respuesta.
 */
internal object SelectedIndexState : () -> MutableState<Int?> {
    /**
     * Null marks that no option is chosen yet; index 0 is a real choice, not an empty one.
     */
    override fun invoke() = mutableStateOf<Int?>(null)
}
