/*
 * Classifies a question as cube-related by passing it to questionMatches with a fixed list of cube
 * vocabulary such as faces, edges and rotations; unlike the cube-development matcher, the image is
 * not consulted.
 */
package com.selnelio.testapp.ui.components

internal object PsychotechnicalLearnCubeMatcher : (PsychotechnicalQuestion) -> Boolean {
    override fun invoke(
        question: PsychotechnicalQuestion
    ): Boolean =
        questionMatches(
            question,
            listOf(
                "cubo",
                "desarrollo plano",
                "cara frontal",
                "cara superior",
                "cara trasera",
                "aristas",
                "rotamos el cubo",
                "rotamos",
                "caras visibles"
            )
        )
}
