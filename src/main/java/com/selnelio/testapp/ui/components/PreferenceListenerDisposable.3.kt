package com.selnelio.testapp.ui.components

import android.content.SharedPreferences

import androidx.compose.runtime.DisposableEffectResult

/**
 * Returned from a DisposableEffect so the preference listener is unregistered when the effect
 * leaves composition.
 */
class PreferenceListenerDisposable(
    private val appPrefs: SharedPreferences,
    private val listener: SharedPreferences.OnSharedPreferenceChangeListener
) : DisposableEffectResult {
    /**
     * Must receive the same listener instance that was registered, or unregistering has no effect.
     */
    override fun dispose() {
        appPrefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
