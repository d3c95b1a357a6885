/*
 * Creates the instructions visibility state, starting visible so instructions show first; each
 * call returns a new state.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Estado inicial de showInstructions.
 */
internal object InstructionsState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
