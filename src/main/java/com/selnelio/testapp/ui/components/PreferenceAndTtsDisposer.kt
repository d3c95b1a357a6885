/*
 * Cleans up when a Compose DisposableEffect leaves composition: it unregisters the preference
 * listener so later preference changes no longer reach it, then calls stop and then shutdown on
 * ttsHelper, in that order.
 */
package com.selnelio.testapp.ui.components

import android.content.SharedPreferences

import androidx.compose.runtime.DisposableEffectResult

import com.selnelio.testapp.utils.TextToSpeechHelper

internal class PreferenceAndTtsDisposer(
    private val appPrefs: SharedPreferences,
    private val listener: SharedPreferences.OnSharedPreferenceChangeListener,
    private val ttsHelper: TextToSpeechHelper
) : DisposableEffectResult {
    override fun dispose() {
        appPrefs.unregisterOnSharedPreferenceChangeListener(listener)
        ttsHelper.stop()
        ttsHelper.shutdown()
    }
}
