package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initializer giving a new state that starts at question index 0.
 */
internal object CurrentQuestionState : () -> MutableState<Int> {
    override fun invoke() = mutableStateOf(0)
}
