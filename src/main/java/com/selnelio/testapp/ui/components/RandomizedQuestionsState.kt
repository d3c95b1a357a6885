/*
 * Creates a Compose state holding an empty read-only question list; assign a new list to update
 * it.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RandomizedQuestionsState : () -> MutableState<List<PsychotechnicalQuestion>> {
    override fun invoke(): MutableState<List<PsychotechnicalQuestion>> = mutableStateOf(emptyList())
}
