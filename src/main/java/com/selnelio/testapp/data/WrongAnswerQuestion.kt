/*
 * Holds one missed question for WrongAnswersManager, with the time it was stored defaulting to
 * creation.
 */
package com.selnelio.testapp.data

data class WrongAnswerQuestion(
    val id: String,
    val question: String,
    val options: List<String>,
    val correctAnswer: Int,
    val selectedAnswer: Int?,
    val testType: String,
    val explanation: String? = null,
    val timestamp: Long = System.currentTimeMillis()
)
