package com.selnelio.testapp.ui.components

import androidx.navigation.PopUpToBuilder

/**
 * Setting inclusive removes the target destination itself along with everything above it on the
 * back stack.
 */
internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
