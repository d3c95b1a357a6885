/*
 * Creates a new Compose state whose value starts as an empty integer list on each invocation.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object SelectedAnswersState : () -> MutableState<List<Int>> {
    override fun invoke(): MutableState<List<Int>> {
        return mutableStateOf<List<Int>>(emptyList())
    }
}
