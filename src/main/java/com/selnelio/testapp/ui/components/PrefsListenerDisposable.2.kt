package com.selnelio.testapp.ui.components

import android.content.SharedPreferences
import androidx.compose.runtime.DisposableEffectResult

/**
 * Returned from a DisposableEffect so the change listener is unregistered when the effect leaves
 * composition or its keys change.
 */
class PrefsListenerDisposable(
    private val appPrefs: SharedPreferences,
    private val listener: SharedPreferences.OnSharedPreferenceChangeListener
) : DisposableEffectResult {
    override fun dispose() {
        appPrefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
