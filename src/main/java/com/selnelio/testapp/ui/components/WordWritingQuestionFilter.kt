/*
 * Predicate passing questions to questionMatches with three keywords about words and how they are
 * written.
 */
package com.selnelio.testapp.ui.components

object WordWritingQuestionFilter : (PsychotechnicalQuestion) -> Boolean {
    override fun invoke(question: PsychotechnicalQuestion): Boolean {
        return question.questionMatches(listOf("palabra", "escrita", "escribe"))
    }
}
