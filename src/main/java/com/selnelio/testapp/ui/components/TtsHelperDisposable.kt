/*
 * Compose disposal result that shuts down the held TextToSpeechHelper when its DisposableEffect is
 * disposed.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.DisposableEffectResult
import com.selnelio.testapp.utils.TextToSpeechHelper

class TtsHelperDisposable(private val ttsHelper: TextToSpeechHelper) : DisposableEffectResult {
    override fun dispose() {
        ttsHelper.shutdown()
    }
}
