/*
 * Groups questions into three difficulty lists and hands back one of them for a given LearnLevel.
 */
package com.selnelio.testapp.ui.components

data class LearnQuestionSets(
    val easy: List<PsychotechnicalQuestion>,
    val medium: List<PsychotechnicalQuestion>,
    val hard: List<PsychotechnicalQuestion>
) {
    /**
     * The when covers all three LearnLevel values and returns that stored list itself, which may
     * be empty.
     */
    fun forLevel(level: LearnLevel): List<PsychotechnicalQuestion> = when (level) {
        LearnLevel.EASY -> easy
        LearnLevel.MEDIUM -> medium
        LearnLevel.HARD -> hard
    }
}
