package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initializer giving a new state that starts as not finished.
 */
internal object FinishedState : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
