/*
 * Creates the how-to-play visibility state, starting hidden; each call returns a new state.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Estado inicial de showHowToPlay.
 */
internal object HowToPlayState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
