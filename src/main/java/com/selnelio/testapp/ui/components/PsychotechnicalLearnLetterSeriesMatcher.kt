/*
 * Classifies a question as a letter series when questionMatches accepts any listed phrase,
 * including the literal pattern a1, b3 written both with and without a comma.
 */
package com.selnelio.testapp.ui.components

internal object PsychotechnicalLearnLetterSeriesMatcher : (PsychotechnicalQuestion) -> Boolean {
    override fun invoke(
        question: PsychotechnicalQuestion
    ): Boolean =
        questionMatches(
            question,
            listOf(
                "que letra continua la serie",
                "letra ocuparia",
                "abecedario",
                "serie de letras",
                "alfabet",
                "a1, b3",
                "a1 b3"
            )
        )
}
