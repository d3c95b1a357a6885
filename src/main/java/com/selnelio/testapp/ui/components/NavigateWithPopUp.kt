/*
 * Configures navigation to pop the back stack up to destination id 0, passing PopUpToInclusive as
 * the pop settings.
 */
package com.selnelio.testapp.ui.components

import androidx.navigation.NavOptionsBuilder

internal object NavigateWithPopUp : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(0, PopUpToInclusive)
    }
}
