/*
 * Singleton predicate that passes synonym and antonym keywords, each with and without an accent,
 * to questionMatches.
 */
package com.selnelio.testapp.ui.components

internal object SynonymQuestionFilter : (PsychotechnicalQuestion) -> Boolean {
    override fun invoke(question: PsychotechnicalQuestion): Boolean =
        question.questionMatches(listOf("sinonimo", "sinónimo", "antonimo", "antónimo"))
}
