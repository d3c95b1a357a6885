/*
 * Classifies visual series by the figure series drawable or by figure and pattern keywords; cube
 * or domino wording vetoes it first, the same gate figure orientation uses.
 */
package com.selnelio.testapp.ui.components

import com.selnelio.testapp.R

internal object PsychotechnicalLearnVisualSeriesMatcher : (PsychotechnicalQuestion) -> Boolean {
    override fun invoke(
        question: PsychotechnicalQuestion
    ): Boolean =
        !questionMatches(question, listOf("cubo", "dominó", "domino")) &&
            (question.imageResId == R.drawable.psychotechnical_figure_series ||
                questionMatches(question, listOf("figura", "serie visual", "patron")))
}
