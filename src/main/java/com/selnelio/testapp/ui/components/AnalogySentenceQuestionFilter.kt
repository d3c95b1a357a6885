/*
 * Singleton predicate delegating to questionMatches with sentence-style analogy phrases such as
 * "es a" and "como".
 */
package com.selnelio.testapp.ui.components

internal object AnalogySentenceQuestionFilter : (PsychotechnicalQuestion) -> Boolean {
    override fun invoke(question: PsychotechnicalQuestion): Boolean =
        question.questionMatches(listOf("es a", "como", "palabra completa la analogia"))
}
