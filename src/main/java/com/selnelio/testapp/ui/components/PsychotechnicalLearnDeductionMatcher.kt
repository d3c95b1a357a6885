/*
 * Classifies a question as deduction by passing it to questionMatches with phrases of conditional
 * reasoning, relative ordering, passenger counts and day puzzles.
 */
package com.selnelio.testapp.ui.components

internal object PsychotechnicalLearnDeductionMatcher : (PsychotechnicalQuestion) -> Boolean {
    /**
     * Accented and unaccented spellings are listed as separate entries, so a question written
     * either way has its own entry to match.
     */
    override fun invoke(
        question: PsychotechnicalQuestion
    ): Boolean =
        questionMatches(
            question,
            listOf(
                "si todas",
                "entonces",
                "no se puede determinar",
                "por tanto",
                "menos pasajeros",
                "mas pasajeros",
                "más pasajeros",
                "delante de",
                "detras de",
                "detrás de",
                "dia sera",
                "día será"
            )
        )
}
