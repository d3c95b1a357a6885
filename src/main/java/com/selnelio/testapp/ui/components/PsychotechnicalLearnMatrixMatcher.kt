/*
 * Classifies a question as matrix reasoning, either by the matrix progression drawable or by grid
 * vocabulary passed to questionMatches.
 */
package com.selnelio.testapp.ui.components

import com.selnelio.testapp.R

internal object PsychotechnicalLearnMatrixMatcher : (PsychotechnicalQuestion) -> Boolean {
    /**
     * The image comparison runs first, so a matching image returns true without the text being
     * checked.
     */
    override fun invoke(
        question: PsychotechnicalQuestion
    ): Boolean =
        question.imageResId == R.drawable.psychotechnical_matrix_progression_real ||
            questionMatches(
                question,
                listOf(
                    "matriz",
                    "fila",
                    "columna",
                    "casilla vacia",
                    "casilla final",
                    "patron visual"
                )
            )
}
