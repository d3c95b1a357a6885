/*
 * Used as a NavOptionsBuilder block, it pops the back stack to the Home route, with the pop
 * configured by PopUpToInclusive.
 */
package com.selnelio.testapp.ui.components

import androidx.navigation.NavOptionsBuilder

import com.selnelio.testapp.navigation.Screen

internal object NavigateToHome : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(Screen.Home.route, PopUpToInclusive)
    }
}
