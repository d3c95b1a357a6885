package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Each call makes new state recording that completion stats are not yet saved.
 */
private object CompletionStatsSavedInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
