/*
 * Configures navigation to pop up to destination ID 0, inclusively, via PopUpToInclusive.
 */
package com.selnelio.testapp.ui.components

import androidx.navigation.NavOptionsBuilder

object NavigatePopUpInclusive : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(0, PopUpToInclusive)
    }
}
