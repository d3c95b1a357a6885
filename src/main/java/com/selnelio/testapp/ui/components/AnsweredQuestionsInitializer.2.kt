package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Each call makes a new, empty answered-questions list state.
 */
private object AnsweredQuestionsInitializer : () -> MutableState<List<Int>> {
    override fun invoke(): MutableState<List<Int>> {
        return mutableStateOf(emptyList())
    }
}
