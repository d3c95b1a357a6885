/*
 * Joins five question sources into one combined collection, in the order listed, built once on
 * first access.
 */
package com.selnelio.testapp.data

object MetroCombinedQuestions {
    val questions = MetroQuestions.questions +
        MetroLinesQuestions.questions +
        PrlQuestions.questions +
        PsychotechnicalQuestions.questions +
        MetroPersonalityQuestions.arcadeQuestions
}
