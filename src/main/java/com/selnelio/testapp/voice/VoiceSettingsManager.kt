/*
 * Keeps the voice-answering switch and the listen timeout as StateFlows that mirror a private
 * SharedPreferences file. The first call to ensureInitialized loads both values and registers a
 * change listener, so every other method goes through it. The setters only write preferences; the
 * flows change when the listener sees the write. The timeout is clamped to 4–8 seconds on every
 * read and write.
 */
package com.selnelio.testapp.voice

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object VoiceSettingsManager {
  private const val PREFS_NAME = "app_settings"
  private const val KEY_VOICE_ANSWERING_ENABLED = "voice_answering_enabled"
  private const val KEY_VOICE_LISTEN_TIMEOUT_SEC = "voice_listen_timeout_sec"

  private val _voiceAnsweringEnabled = MutableStateFlow(false)
  val voiceAnsweringEnabled: StateFlow<Boolean> = _voiceAnsweringEnabled.asStateFlow()

  private val _listenTimeoutSec = MutableStateFlow(6)
  val listenTimeoutSec: StateFlow<Int> = _listenTimeoutSec.asStateFlow()

  private var appContext: Context? = null
  /**
   * Held in a field so the registered listener stays strongly referenced for as long as the object
   * lives.
   */
  private var listener: SharedPreferences.OnSharedPreferenceChangeListener? = null

  fun ensureInitialized(context: Context) {
    // Only the first call does any work, so the listener is registered once and later contexts are
    // ignored.
    if (appContext != null) return
    val ctx = context.applicationContext
    appContext = ctx
    val prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    // Initialize flows synchronously
    _voiceAnsweringEnabled.value = prefs.getBoolean(KEY_VOICE_ANSWERING_ENABLED, false)
    // A missing key gives 6; a stored 10 reads as 8 and a stored 2 as 4.
    _listenTimeoutSec.value = prefs.getInt(KEY_VOICE_LISTEN_TIMEOUT_SEC, 6).coerceIn(4, 8)
    // Register listener
    listener = SharedPreferences.OnSharedPreferenceChangeListener { sp, key ->
      when (key) {
        KEY_VOICE_ANSWERING_ENABLED -> _voiceAnsweringEnabled.value = sp.getBoolean(KEY_VOICE_ANSWERING_ENABLED, false)
        KEY_VOICE_LISTEN_TIMEOUT_SEC -> _listenTimeoutSec.value = sp.getInt(KEY_VOICE_LISTEN_TIMEOUT_SEC, 6).coerceIn(4, 8)
      }
    }
    prefs.registerOnSharedPreferenceChangeListener(listener)
  }

  fun isVoiceAnsweringEnabled(context: Context): Boolean {
    ensureInitialized(context)
    return _voiceAnsweringEnabled.value
  }

  /**
   * The flow is updated by the listener after apply, not here.
   */
  fun setVoiceAnsweringEnabled(context: Context, enabled: Boolean) {
    val ctx = context.applicationContext
    ensureInitialized(ctx)
    ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
      .edit()
      .putBoolean(KEY_VOICE_ANSWERING_ENABLED, enabled)
      .apply()
  }

  fun setListenTimeoutSec(context: Context, seconds: Int) {
    val ctx = context.applicationContext
    ensureInitialized(ctx)
    ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
      .edit()
      .putInt(KEY_VOICE_LISTEN_TIMEOUT_SEC, seconds.coerceIn(4, 8))
      .apply()
  }
}
