package com.selnelio.testapp.ui.components

/**
 * Matches group or word series questions; any question mentioning "numero" or "letra" is rejected,
 * even if it names a group.
 */
object GroupWordSeriesFilter : (PsychotechnicalQuestion) -> Boolean {
    override fun invoke(question: PsychotechnicalQuestion): Boolean {
        // Word/group series only; number and letter series are excluded
        return question.questionMatches(listOf("grupo", "palabra", "serie")) &&
            !question.questionMatches(listOf("numero", "letra"))
    }
}
