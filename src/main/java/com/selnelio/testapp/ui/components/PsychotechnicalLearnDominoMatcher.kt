/*
 * Classifies a question as a domino or figure series, behind a cube-vocabulary gate.
 */
package com.selnelio.testapp.ui.components

import com.selnelio.testapp.R

internal object PsychotechnicalLearnDominoMatcher : (PsychotechnicalQuestion) -> Boolean {
    /**
     * The cube exclusion is evaluated first and short-circuits, so a question that matches cubo or
     * cara is rejected even when its image is the domino or figure series drawable.
     */
    override fun invoke(
        question: PsychotechnicalQuestion
    ): Boolean =
        !questionMatches(question, listOf("cubo", "cara", "arista", "desarrollo plano")) &&
            (question.imageResId == R.drawable.psychotechnical_domino_series ||
                question.imageResId == R.drawable.psychotechnical_figure_series ||
                questionMatches(question, listOf("ficha", "dominó", "domino", "figura", "heptagono", "heptágono")))
}
