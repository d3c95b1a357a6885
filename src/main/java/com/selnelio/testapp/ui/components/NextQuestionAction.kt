/*
 * Handles moving forward through the questions by writing to shared Compose state. It moves the
 * index up one and restores that question's saved answer. On the last question it either raises
 * the unanswered dialog or moves the index past the end.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap

internal class NextQuestionAction(
    private val totalCount: Int,
    private val answeredMap: SnapshotStateMap<Int, Int>,
    private val currentQuestionDelegate: MutableState<Int>,
    private val selectedOptionDelegate: MutableState<Int?>,
    private val showExplanationDelegate: MutableState<Boolean>,
    private val showUnansweredDialogDelegate: MutableState<Boolean>,
) : () -> Unit {
    private var currentQuestion by currentQuestionDelegate
    private var selectedOption by selectedOptionDelegate
    private var showExplanation by showExplanationDelegate
    private var showUnansweredDialog by showUnansweredDialogDelegate

    override fun invoke() {
        // Below the last index it simply steps forward. With 5 questions, index 3 becomes 4.
        if (currentQuestion < totalCount - 1) {
            currentQuestion++
            selectedOption = answeredMap[currentQuestion]
            showExplanation = false
        } else {
            // En la última pregunta se comprueba si quedan preguntas sin responder
            // antes de pasar a los resultados.
            val unansweredQuestions = (0 until totalCount).count { answeredMap[it] == null }
            if (unansweredQuestions > 0) {
                showUnansweredDialog = true
            } else {
                // This puts the index one past the last valid question, so ProgressFraction then
                // returns 1.0.
                currentQuestion = totalCount
            }
        }
    }
}
