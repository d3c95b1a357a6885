/*
 * Suspends while fetching psychotechnical questions, then builds learn question sets for the given
 * module.
 */
package com.selnelio.testapp.ui.components

suspend fun selectedQuestionSets(module: LearnPsychotechnicalModule): LearnQuestionSets {
    return buildLearnQuestionSets(
        questions = getPsychotechnicalQuestions(),
        module = module
    )
}
