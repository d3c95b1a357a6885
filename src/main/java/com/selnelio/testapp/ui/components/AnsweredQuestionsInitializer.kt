/*
 * Creates a Compose state holding an empty List<Int>; each call returns a new, independent state.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AnsweredQuestionsInitializer : () -> MutableState<List<Int>> {
    override fun invoke(): MutableState<List<Int>> = mutableStateOf(emptyList())
}
