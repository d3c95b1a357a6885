/*
 * Classifies a question as logic when questionMatches accepts accented or unaccented logic or
 * conclusion wording.
 */
package com.selnelio.testapp.ui.components

internal object PsychotechnicalLearnLogicMatcher : (PsychotechnicalQuestion) -> Boolean {
    override fun invoke(
        question: PsychotechnicalQuestion
    ): Boolean =
        questionMatches(question, listOf("logica", "lógica", "conclusion", "conclusión"))
}
