package com.selnelio.testapp.ui.components

import androidx.navigation.NavOptionsBuilder

object NavigatePopUpInclusiveAlt : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // Pops back to destination id 0, including it, before navigating.
        builder.popUpTo(0, PopUpToInclusiveAlt)
    }
}
