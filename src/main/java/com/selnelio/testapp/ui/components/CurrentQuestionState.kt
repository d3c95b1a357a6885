/*
 * Creates a new boxed Int Compose state, starting at zero, on each invocation.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object CurrentQuestionState : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> {
        return mutableStateOf(0)
    }
}
