package com.selnelio.testapp.ui.components

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    /**
     * Inclusive also pops the destination named in popUpTo, not just those above it.
     */
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
