/*
 * Test question model holding answer options, the index of the right option, an explanation and an
 * optional image resource.
 */
package com.selnelio.testapp.ui.components

data class PsychotechnicalQuestion(
    val question: String,
    val options: List<String>,
    val correctIndex: Int,
    val explanation: String,
    val imageResId: Int? = null
)

// Lowercase substring match of the question text against the keywords.
internal fun PsychotechnicalQuestion.questionMatches(keywords: List<String>): Boolean =
    question.lowercase().let { text -> keywords.any { text.contains(it.lowercase()) } }

/**
 * Renamed on the JVM because the extension above compiles to a static method with this same
 * signature.
 */
@JvmName("questionMatchesOf")
internal fun questionMatches(question: PsychotechnicalQuestion, keywords: List<String>): Boolean =
    question.questionMatches(keywords)
