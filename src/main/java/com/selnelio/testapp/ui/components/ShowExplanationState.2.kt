package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Controla la visibilidad de la explicación del quiz.
 *
 * Oculta inicialmente (`false`).
 */
internal object ShowExplanationState : () -> MutableState<Boolean> {
    /**
     * Starts false, keeping the explanation hidden; each call creates a separate, unshared state
     * holder.
     */
    override fun invoke() = mutableStateOf(false)
}
