package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Estado inicial del número de intentos (modo superviviente): 0.
 */
internal object SurvivalAttemptsStateInitializer : () -> MutableState<Int> {
    /**
     * Every call returns a new state starting at zero attempts.
     */
    override fun invoke(): MutableState<Int> = mutableStateOf(0)
}
