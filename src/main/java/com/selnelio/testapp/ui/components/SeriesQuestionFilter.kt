/*
 * Predicate selecting number-series questions by handing questionMatches phrases about series and
 * arithmetic.
 */
package com.selnelio.testapp.ui.components

object SeriesQuestionFilter : (PsychotechnicalQuestion) -> Boolean {
    override fun invoke(question: PsychotechnicalQuestion): Boolean {
        // Some entries are truncated stems rather than whole words, and none carry accent marks.
        return question.questionMatches(
            listOf(
                "que numero continua la serie",
                "serie numer",
                "secuencia numer",
                "cuadrados",
                "multiplicacion por 2",
                "suma",
                "resta"
            )
        )
    }
}
