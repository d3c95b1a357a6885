/*
 * Bundles a question's text, answer options, correct index, explanation and two optional resource
 * ids.
 */
package com.selnelio.testapp.ui.components

data class EMTQuestion(
    val question: String,
    val options: List<String>,
    val correctIndex: Int,
    val explanation: String,
    val imageResId: Int? = null,
    val icon: Int? = null
)
