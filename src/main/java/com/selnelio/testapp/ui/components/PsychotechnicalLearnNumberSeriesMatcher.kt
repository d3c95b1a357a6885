/*
 * Classifies a number series as series wording that does not also match letter, word or analogy
 * terms; that exclusion keeps letter series out of this group.
 */
package com.selnelio.testapp.ui.components

internal object PsychotechnicalLearnNumberSeriesMatcher : (PsychotechnicalQuestion) -> Boolean {
    override fun invoke(
        question: PsychotechnicalQuestion
    ): Boolean =
        questionMatches(
            question,
            listOf("continua la serie", "continúa la serie", "secuencia", "falta")
        ) && !questionMatches(question, listOf("letra", "palabra", "analog"))
}
