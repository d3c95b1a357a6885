/*
 * Picks spelling questions through questionMatches with a keyword list, giving ortografia both
 * with and without its accent.
 */
package com.selnelio.testapp.ui.components

object SpellingQuestionFilter : (PsychotechnicalQuestion) -> Boolean {
    override fun invoke(question: PsychotechnicalQuestion): Boolean {
        return question.questionMatches(
            listOf("correctamente escrita", "ortografia", "ortografía", "tilde", "hiato", "diptongo")
        )
    }
}
