/*
 * Supplies the action row of the top app bar, which holds a refresh button. TopBarActionsContent
 * stores the screen state it is given. When it is invoked with the bar's RowScope, it draws
 * TopBarActions in that scope.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

@Composable
private fun RowScope.TopBarActions(
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    error: MutableState<String?>,
    channelTitle: MutableState<String?>,
    episodes: MutableState<List<IvooxEpisode>>,
) {
    // The click builds a RefreshOnClick over the MutableState objects passed in, so a refresh
    // writes its results into whichever states the caller owns.
    IconButton(
        onClick = RefreshOnClick(
            scope = scope,
            isLoading = isLoading,
            error = error,
            channelTitle = channelTitle,
            episodes = episodes,
        ),
        content = podcastRefreshIcon,
    )
}

internal class TopBarActionsContent(
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val channelTitle: MutableState<String?>,
    private val episodes: MutableState<List<IvooxEpisode>>,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        rowScope.TopBarActions(
            scope,
            isLoading,
            error,
            channelTitle,
            episodes,
        )
    }
}
