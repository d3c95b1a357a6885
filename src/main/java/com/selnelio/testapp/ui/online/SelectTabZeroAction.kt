/*
 * Click callback that sets the selected tab index back to 0.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.runtime.MutableState

internal class SelectTabZeroAction(private val selectedTab: MutableState<Int>) : () -> Unit {
    override fun invoke() { selectedTab.value = 0 }
}
