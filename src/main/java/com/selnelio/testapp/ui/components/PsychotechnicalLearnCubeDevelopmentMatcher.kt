/*
 * Classifies a question as cube development from its image alone; the question text is never
 * inspected, unlike the keyword-based matchers.
 */
package com.selnelio.testapp.ui.components

import com.selnelio.testapp.R

internal object PsychotechnicalLearnCubeDevelopmentMatcher : (PsychotechnicalQuestion) -> Boolean {
    /**
     * True when imageResId equals any of the five drawables, so a question with a null imageResId
     * always returns false.
     */
    override fun invoke(
        question: PsychotechnicalQuestion
    ): Boolean =
        question.imageResId == R.drawable.psychotechnical_cube_development ||
            question.imageResId == R.drawable.psychotechnical_cube_net ||
            question.imageResId == R.drawable.psychotechnical_cube_rotation_real ||
            question.imageResId == R.drawable.psychotechnical_cube_rotation_up_real ||
            question.imageResId == R.drawable.psychotechnical_cube_net_real
}
