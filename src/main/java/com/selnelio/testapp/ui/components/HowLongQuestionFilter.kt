/*
 * Predicate that passes questions to questionMatches with keywords written both with and without
 * accent marks.
 */
package com.selnelio.testapp.ui.components

object HowLongQuestionFilter : (PsychotechnicalQuestion) -> Boolean {
    override fun invoke(question: PsychotechnicalQuestion): Boolean {
        return question.questionMatches(
            listOf("cuanto", "cuánto", "tardara", "tardará", "hara", "hará")
        )
    }
}
