package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Estado inicial de la lectura por voz (activa por defecto).
 */
internal object VozActivaStateInitializer : () -> MutableState<Boolean> {
    /**
     * Every call returns a new state; voice reading starts on.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
