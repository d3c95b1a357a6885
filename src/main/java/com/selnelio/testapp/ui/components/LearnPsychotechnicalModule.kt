/*
 * Holds one learning module's content (texts, step and tip lists, a solved example, a video link
 * and image resource ids) plus predicates that decide which PsychotechnicalQuestion values belong
 * to it.
 */
package com.selnelio.testapp.ui.components

/**
 * fallbackMatcher defaults to a predicate rejecting every question, so without it only matcher
 * selects questions; images default to none.
 */
data class LearnPsychotechnicalModule(
    val id: String,
    val title: String,
    val emoji: String,
    val shortDescription: String,
    val focusArea: String,
    val firstLook: String,
    val commonMistake: String,
    val detectionSignals: List<String>,
    val actionPlan: List<String>,
    val microLessonSteps: List<String>,
    val solvedExampleTitle: String,
    val solvedExampleQuestion: String,
    val solvedExampleImageResId: Int? = null,
    val solvedExampleSteps: List<String>,
    val solvedExampleAnswer: String,
    val explanation: String,
    val steps: List<String>,
    val tips: List<String>,
    val videoTitle: String,
    val videoUrl: String,
    val visualSupportImages: List<Int> = emptyList(),
    val matcher: (PsychotechnicalQuestion) -> Boolean,
    val fallbackMatcher: (PsychotechnicalQuestion) -> Boolean = { false }
)
