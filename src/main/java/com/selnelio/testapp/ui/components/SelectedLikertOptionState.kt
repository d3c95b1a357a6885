package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Respuesta seleccionada por el usuario.
 *
 * Almacena el [LikertScale] correspondiente a la opción elegida en la
 * pregunta actual. Empieza en `null`, lo que significa que aún no se ha
 * marcado ninguna respuesta.
 */
internal object SelectedLikertOptionState : () -> MutableState<LikertScale?> {
    /**
     * Null marks that no answer is chosen yet, so readers must check for null before using the
     * LikertScale value.
     */
    override fun invoke() = mutableStateOf<LikertScale?>(null)
}
