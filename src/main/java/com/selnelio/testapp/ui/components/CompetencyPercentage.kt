/*
 * Divides the report's percentage by 100, so 75 gives 0.75f and 100 gives 1f.
 */
package com.selnelio.testapp.ui.components

internal class CompetencyPercentage(
    private val report: MetroCompetencyReport
) : () -> Float {
    override fun invoke(): Float = report.percentage / 100f
}
