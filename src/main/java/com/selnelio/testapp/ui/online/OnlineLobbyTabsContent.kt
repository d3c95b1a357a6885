/*
 * Draws three lobby tabs bound to one shared selected-index state. Each tab is shown as selected
 * when the index equals its position 0, 1 or 2. Clicking a tab writes that position, which updates
 * the selection of every tab.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class OnlineLobbyTabsContent(
    private val selectedTab: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Each label is a separate composable lambda, passed as its Tab's text slot.
        val tab0Label: @Composable () -> Unit =
            @Composable {
                Text("Torneos")
            }
        val tab1Label: @Composable () -> Unit =
            @Composable {
                Text("Ranking semanal")
            }
        val tab2Label: @Composable () -> Unit =
            @Composable {
                Text("Retos 1v1")
            }

        Tab(
            selected = selectedTab.value == 0,
            onClick = { selectedTab.value = 0 },
            text = tab0Label
        )
        Tab(
            selected = selectedTab.value == 1,
            onClick = { selectedTab.value = 1 },
            text = tab1Label
        )
        Tab(
            selected = selectedTab.value == 2,
            onClick = { selectedTab.value = 2 },
            text = tab2Label
        )
    }
}
