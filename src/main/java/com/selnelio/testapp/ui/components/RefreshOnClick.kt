/*
 * Click callback that reruns refresh in the given coroutine scope. It passes four setters so
 * refresh writes the loading flag, error message, channel title and episode list back into the
 * Compose states held here.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class RefreshOnClick(
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val channelTitle: MutableState<String?>,
    private val episodes: MutableState<List<IvooxEpisode>>,
) : () -> Unit {
    override fun invoke() {
        refresh(
            scope,
            { isLoading.value = it },
            { error.value = it },
            { channelTitle.value = it },
            { episodes.value = it },
        )
    }
}
