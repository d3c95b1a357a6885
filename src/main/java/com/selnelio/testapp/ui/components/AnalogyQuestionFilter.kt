/*
 * Singleton predicate returning questionMatches' result for analogy keywords, given with and
 * without accents.
 */
package com.selnelio.testapp.ui.components

internal object AnalogyQuestionFilter : (PsychotechnicalQuestion) -> Boolean {
    override fun invoke(question: PsychotechnicalQuestion): Boolean =
        question.questionMatches(listOf("analogia", "analogía", "completa la analogia"))
}
