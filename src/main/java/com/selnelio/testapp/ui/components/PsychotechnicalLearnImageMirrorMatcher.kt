/*
 * Classifies image and mirror questions by keywords alone, after any match on cube, face or edge
 * vocabulary vetoes the question.
 */
package com.selnelio.testapp.ui.components

internal object PsychotechnicalLearnImageMirrorMatcher : (PsychotechnicalQuestion) -> Boolean {
    override fun invoke(
        question: PsychotechnicalQuestion
    ): Boolean =
        !questionMatches(question, listOf("cubo", "cara", "arista")) &&
            questionMatches(question, listOf("imagen", "serie visual", "espejo", "simetr"))
}
