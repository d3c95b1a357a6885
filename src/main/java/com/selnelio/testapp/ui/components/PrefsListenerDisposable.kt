/*
 * Acts as a DisposableEffect result that unregisters the given preference-change listener from
 * appPrefs when the effect is disposed or restarts.
 */
package com.selnelio.testapp.ui.components

import android.content.SharedPreferences
import androidx.compose.runtime.DisposableEffectResult

class PrefsListenerDisposable(
    private val appPrefs: SharedPreferences,
    private val listener: SharedPreferences.OnSharedPreferenceChangeListener
) : DisposableEffectResult {
    override fun dispose() {
        appPrefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
