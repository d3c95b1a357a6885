package com.selnelio.testapp.ui.components

import androidx.navigation.NavOptionsBuilder

/**
 * Pops up to the literal id 0, inclusive, through the Alt builder only.
 */
internal object PopUpToInclusiveNavigateAlt : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(0, PopUpToInclusiveBuilderAlt)
    }
}
