/*
 * Ends a Compose disposable effect by dropping the stored media controller from state and
 * releasing it.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.media3.session.MediaController

class PodcastControllerDisposer(
    private val scope: DisposableEffectScope,
    private val controllerState: MutableState<MediaController?>
) : DisposableEffectResult {
    override fun dispose() {
        // Clear the stored controller, then release it, ignoring any failure
        val controller = controllerState.value
        // The local copy keeps the controller reachable for release after state readers see null.
        controllerState.value = null
        // If no controller was stored, nothing is released.
        runCatching { controller?.release() }
    }
}
