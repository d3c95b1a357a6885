package com.selnelio.testapp.ui.components

import androidx.navigation.PopUpToBuilder

object PopUpToInclusiveAlt : (PopUpToBuilder) -> Unit {

    /**
     * Makes popUpTo also remove the destination it pops to.
     */
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
