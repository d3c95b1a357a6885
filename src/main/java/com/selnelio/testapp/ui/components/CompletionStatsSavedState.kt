/*
 * Creates a new observable Compose boolean state, starting false, each time it is invoked.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object CompletionStatsSavedState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
