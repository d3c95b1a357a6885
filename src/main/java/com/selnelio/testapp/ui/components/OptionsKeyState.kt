/*
 * Creates a Compose state holding the wall-clock time in milliseconds at the moment of the call.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object OptionsKeyState : () -> MutableState<Long> {
    override fun invoke(): MutableState<Long> = mutableStateOf(System.currentTimeMillis())
}
