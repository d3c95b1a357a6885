package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Controla si la narración por voz del quiz está habilitada.
 * Inicializa activa (`true`).
 */
internal object VozActivaState : () -> MutableState<Boolean> {
    /**
     * Starts true, so narration is on unless a caller turns it off afterwards.
     */
    override fun invoke() = mutableStateOf(true)
}
