/*
 * Builds a button-row label that reads the shared current-question index and shows "Finalizar" on
 * the last question and "Siguiente" on every other one.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue

internal class NextButtonLabel(
    private val totalCount: Int,
    private val currentQuestionDelegate: MutableState<Int>,
) : @Composable (RowScope) -> Unit {
    private val currentQuestion by currentQuestionDelegate

    @Composable
    override fun invoke(scope: RowScope) {
        // With totalCount 10, index 9 shows "Finalizar". The state is read during composition, so
        // the label updates when the index changes.
        Text(if (currentQuestion == totalCount - 1) "Finalizar" else "Siguiente")
    }
}
