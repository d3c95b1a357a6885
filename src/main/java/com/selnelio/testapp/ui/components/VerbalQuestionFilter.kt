/*
 * Singleton predicate returning questionMatches' result for verbal-aptitude, verbal-reasoning and
 * vocabulary phrases.
 */
package com.selnelio.testapp.ui.components

internal object VerbalQuestionFilter : (PsychotechnicalQuestion) -> Boolean {
    override fun invoke(question: PsychotechnicalQuestion): Boolean =
        question.questionMatches(listOf("aptitud verbal", "razonamiento verbal", "vocabulario"))
}
