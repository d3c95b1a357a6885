package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/**
 * Toggle de la voz de lectura: invierte el estado activado/desactivado.
 */
internal class ToggleVozActiva(
    private val vozActivaDelegate: MutableState<Boolean>,
) : () -> Unit {
    private var vozActiva by vozActivaDelegate

    /**
     * Writes through the shared state, so every composable reading the same MutableState sees the
     * flipped value.
     */
    override fun invoke() {
        vozActiva = !vozActiva
    }
}
