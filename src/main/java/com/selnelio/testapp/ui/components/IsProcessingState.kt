package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Bandera que indica si se está procesando una respuesta.
 *
 * Empieza en `false`.
 */
internal object IsProcessingState : () -> MutableState<Boolean> {
    /**
     * Starts false; each invocation creates a fresh holder that callers must remember across
     * recompositions.
     */
    override fun invoke() = mutableStateOf(false)
}
