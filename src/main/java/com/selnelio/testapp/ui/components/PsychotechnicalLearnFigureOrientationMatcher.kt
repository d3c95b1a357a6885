/*
 * Classifies figure orientation: cube or domino wording rejects the question first, then the
 * figure series image or orientation keywords accept it.
 */
package com.selnelio.testapp.ui.components

import com.selnelio.testapp.R

internal object PsychotechnicalLearnFigureOrientationMatcher : (PsychotechnicalQuestion) -> Boolean {
    override fun invoke(
        question: PsychotechnicalQuestion
    ): Boolean =
        !questionMatches(question, listOf("cubo", "dominó", "domino")) &&
            (question.imageResId == R.drawable.psychotechnical_figure_series ||
                questionMatches(question, listOf("figura", "orientacion", "orientación")))
}
