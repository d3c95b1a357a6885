package com.selnelio.testapp.ui.components

import androidx.navigation.PopUpToBuilder

/**
 * Makes popUpTo also remove the destination it pops up to, not only those above it.
 */
internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
