/*
 * Matches a mixed series only when questionMatches accepts both a continue-the-series phrase and a
 * letter-related token such as a1 or b3.
 */
package com.selnelio.testapp.ui.components

internal object PsychotechnicalLearnMixedSeriesMatcher : (PsychotechnicalQuestion) -> Boolean {
    override fun invoke(
        question: PsychotechnicalQuestion
    ): Boolean =
        questionMatches(question, listOf("continua la serie", "continúa la serie")) &&
            questionMatches(question, listOf("letra", "abeced", "a1", "b3", "c5"))
}
