package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Indica si la evaluación ya terminó.
 *
 * Empieza en `false` (la evaluación aún está en curso).
 */
internal object FinishedState : () -> MutableState<Boolean> {
    /**
     * Starts false; each invocation creates a new holder, so flags are never shared between
     * screens.
     */
    override fun invoke() = mutableStateOf(false)
}
