/*
 * Holds a multiple-choice question whose correct option sits at correctIndex in options.
 */
package com.selnelio.testapp.ui.components

data class IgualdadQuestion(
    val question: String,
    val options: List<String>,
    val correctIndex: Int,
    val explanation: String
)
