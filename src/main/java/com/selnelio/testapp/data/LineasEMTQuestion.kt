/*
 * Holds a question with options and correctIndex; explanation here is required, not nullable.
 */
package com.selnelio.testapp.data

data class LineasEMTQuestion(
    val question: String,
    val options: List<String>,
    val correctIndex: Int,
    val explanation: String
)
