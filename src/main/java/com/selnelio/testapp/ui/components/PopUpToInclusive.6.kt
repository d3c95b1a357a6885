package com.selnelio.testapp.ui.components

import androidx.navigation.PopUpToBuilder

/**
 * Sets inclusive so the popUpTo target itself is also removed from the back stack.
 */
internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(config: PopUpToBuilder) {
        config.inclusive = true
    }
}
