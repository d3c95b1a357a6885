/*
 * A no-argument callback that opens the drawer; open() suspends while it animates, so it is
 * launched in the given scope.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.material3.DrawerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenDrawerAction(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState
) : () -> Unit {
    override fun invoke() {
        scope.launch { drawerState.open() }
    }
}
