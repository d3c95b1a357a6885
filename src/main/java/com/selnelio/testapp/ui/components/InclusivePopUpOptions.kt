package com.selnelio.testapp.ui.components

import androidx.navigation.NavOptionsBuilder

/**
 * Clears the back stack down to and including destination id 0 before navigating.
 */
internal object InclusivePopUpOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        // Pops up to destination id 0, including it.
        navOptions.popUpTo(0, PopUpToInclusive)
    }
}
