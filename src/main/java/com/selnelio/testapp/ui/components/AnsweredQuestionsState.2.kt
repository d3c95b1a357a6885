package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Fresh state holding an empty list of answers per question.
 */
internal object AnsweredQuestionsState : () -> MutableState<List<Int>> {
    override fun invoke(): MutableState<List<Int>> = mutableStateOf(mutableListOf())
}
