/*
 * Holds a question, its options, correct option index, explanation and type.
 */
package com.selnelio.testapp.ui.components

data class CombinedQuestion(
    val question: String,
    val options: List<String>,
    val correctIndex: Int,
    val explanation: String,
    val type: String
)
