/*
 * Three grading outcomes for a psychotechnical answer: correct, intermediate or incorrect.
 */
package com.selnelio.testapp.ui.components

enum class PsychFeedback { CORRECT, INTERMEDIATE, INCORRECT }
