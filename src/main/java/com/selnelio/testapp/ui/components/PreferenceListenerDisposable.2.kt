package com.selnelio.testapp.ui.components

import android.content.SharedPreferences

import androidx.compose.runtime.DisposableEffectResult

/**
 * Ownership rule: the listener must be the same instance registered earlier, or unregistering
 * removes nothing.
 */
class PreferenceListenerDisposable(
    private val appPrefs: SharedPreferences,
    private val listener: SharedPreferences.OnSharedPreferenceChangeListener,
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition or restarts, so the preferences never keep a stale
     * listener.
     */
    override fun dispose() {
        appPrefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
