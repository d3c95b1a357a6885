/*
 * Creates a new Compose state holding an empty mutable set of question–number pairs.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FailedQuestionsState : () -> MutableState<MutableSet<Pair<PsychotechnicalQuestion, Int>>> {
    /**
     * Editing the set in place is not observed by Compose; assigning a new set to value is.
     */
    override fun invoke(): MutableState<MutableSet<Pair<PsychotechnicalQuestion, Int>>> = mutableStateOf(mutableSetOf())
}
