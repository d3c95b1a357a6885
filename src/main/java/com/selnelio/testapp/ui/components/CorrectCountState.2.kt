package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initializer for remember-style state; every call returns a fresh state starting at 0.
 */
internal object CorrectCountState : () -> MutableState<Int> {
    override fun invoke() = mutableStateOf(0)
}
