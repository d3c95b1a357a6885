/*
 * Returns progress as the current index divided by the total count, reading the shared state on
 * each call.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue

internal class ProgressFraction(
    private val totalCount: Int,
    private val currentQuestionDelegate: MutableState<Int>,
) : () -> Float {
    private val currentQuestion by currentQuestionDelegate

    override fun invoke(): Float =
        if (totalCount > 0) currentQuestion.toFloat() / totalCount else 0f
}
