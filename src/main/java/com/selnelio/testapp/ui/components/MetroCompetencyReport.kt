/*
 * Pairs a competency with its aligned and total counts.
 */
package com.selnelio.testapp.ui.components

import com.selnelio.testapp.data.MetroPersonalityCompetency

internal data class MetroCompetencyReport(val competency: MetroPersonalityCompetency, val aligned: Int, val total: Int) {
    /**
     * Integer division truncates, so 2 of 3 gives 66; a total of zero gives 0.
     */
    val percentage: Int
        get() = if (total == 0) 0 else aligned * 100 / total
}
