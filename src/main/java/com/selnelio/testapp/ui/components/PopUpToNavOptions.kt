/*
 * Navigation options lambda that calls popUpTo with destination id 0, configured by
 * PopUpToInclusive.
 */
package com.selnelio.testapp.ui.components

import androidx.navigation.NavOptionsBuilder

internal object PopUpToNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo(0, PopUpToInclusive)
    }
}
