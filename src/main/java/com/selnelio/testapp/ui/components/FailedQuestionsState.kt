package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Fresh state holding an empty set; equal question-answer pairs are stored once.
 */
internal object FailedQuestionsState : () -> MutableState<Set<Pair<PsychotechnicalQuestion, Int>>> {
    override fun invoke(): MutableState<Set<Pair<PsychotechnicalQuestion, Int>>> = mutableStateOf(mutableSetOf())
}
