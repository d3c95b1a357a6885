package com.selnelio.testapp.ui.components

import androidx.navigation.NavOptionsBuilder

// Clears the whole back stack, including the start destination.
internal object NavigatePopUpToStart : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // Passing 0 with inclusive pops every entry, leaving the back stack empty before
        // navigating.
        builder.popUpTo(0, PopUpToInclusive)
    }
}
