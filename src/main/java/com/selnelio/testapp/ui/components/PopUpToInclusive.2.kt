package com.selnelio.testapp.ui.components

import androidx.navigation.PopUpToBuilder

/**
 * Marks a popUpTo call as inclusive, so the target destination is also removed.
 */
internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(PopUpToBuilder: PopUpToBuilder) {
        PopUpToBuilder.inclusive = true
    }
}
