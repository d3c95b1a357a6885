/*
 * Returned from a DisposableEffect, it unregisters the given shared-preferences listener when the
 * effect leaves composition or its keys change.
 */
package com.selnelio.testapp.ui.components

import android.content.SharedPreferences
import androidx.compose.runtime.DisposableEffectResult

class PreferenceListenerDisposable(
    private val preferences: SharedPreferences,
    private val listener: SharedPreferences.OnSharedPreferenceChangeListener
) : DisposableEffectResult {
    override fun dispose() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
