/*
 * Holds a question's text, its expected LikertScale answer and an explanation, compared by value
 * as a data class.
 */
package com.selnelio.testapp.ui.components

data class PersonalityQuestion(
    val question: String,
    val expectedAnswer: LikertScale,
    val explanation: String
)
