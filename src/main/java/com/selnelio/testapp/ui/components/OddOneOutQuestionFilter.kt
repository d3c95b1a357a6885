/*
 * Singleton predicate that hands a fixed list of Spanish phrases to questionMatches and returns
 * its result.
 */
package com.selnelio.testapp.ui.components

internal object OddOneOutQuestionFilter : (PsychotechnicalQuestion) -> Boolean {
    /**
     * The phrases also cover scrambled sentences and word series, and the series phrase appears
     * both accented and unaccented.
     */
    override fun invoke(question: PsychotechnicalQuestion): Boolean =
        question.questionMatches(
            listOf(
                "no pertenece al grupo",
                "palabra no pertenece",
                "frase desordenada",
                "que palabra continuaria la serie",
                "que palabra continuaría la serie"
            )
        )
}
