/*
 * The broadest visual matcher: any question with a non-null imageResId matches, and questions
 * without an image match on figura or imagen.
 */
package com.selnelio.testapp.ui.components

internal object PsychotechnicalLearnVisualReasoningMatcher : (PsychotechnicalQuestion) -> Boolean {
    override fun invoke(
        question: PsychotechnicalQuestion
    ): Boolean =
        question.imageResId != null || questionMatches(question, listOf("figura", "imagen"))
}
