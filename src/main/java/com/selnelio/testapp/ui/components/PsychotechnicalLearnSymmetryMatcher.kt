/*
 * Classifies symmetry and rotation questions by either of two routes: one of four specific
 * drawables, or symmetry vocabulary passed to questionMatches.
 */
package com.selnelio.testapp.ui.components

import com.selnelio.testapp.R

internal object PsychotechnicalLearnSymmetryMatcher : (PsychotechnicalQuestion) -> Boolean {
    /**
     * No cube wording is excluded here, so a question that matches rotación matches even when it
     * also mentions cubo, unlike the image mirror matcher.
     */
    override fun invoke(
        question: PsychotechnicalQuestion
    ): Boolean =
        question.imageResId == R.drawable.psychotechnical_rotated_figures_real ||
            question.imageResId == R.drawable.psychotechnical_symmetry_axis_real ||
            question.imageResId == R.drawable.psychotechnical_rotation_trap_real ||
            question.imageResId == R.drawable.psychotechnical_symmetry_trap_real ||
            questionMatches(
                question,
                listOf(
                    "simetr",
                    "espejo",
                    "reflejo",
                    "rotada",
                    "rotacion",
                    "rotación",
                    "giro",
                    "figura equivalente",
                    "imagen especular"
                )
            )
}
