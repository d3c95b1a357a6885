/*
 * Classifies a question as memory or attention by keywords, with a broad image-based fallback.
 */
package com.selnelio.testapp.ui.components

internal object PsychotechnicalLearnMemoryAttentionMatcher : (PsychotechnicalQuestion) -> Boolean {
    /**
     * Fallback: any question with an image and text longer than 20 characters matches, so a
     * 21-character question with an image is true without any keyword.
     */
    override fun invoke(
        question: PsychotechnicalQuestion
    ): Boolean =
        questionMatches(
            question,
            listOf(
                "memoria",
                "atencion",
                "atención",
                "foto y dice",
                "minimo de bolas",
                "mínimo de bolas",
                "detalle"
            )
        ) || (question.imageResId != null && question.question.length > 20)
}
