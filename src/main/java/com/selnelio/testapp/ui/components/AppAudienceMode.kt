package com.selnelio.testapp.ui.components

import android.content.Context

/** The audience the app prepares for; its name is what the preferences store. */
enum class AppAudienceMode { EMT, METRO }

object AppAudienceModeManager {
    private const val PREFS = "app_audience_mode"
    private const val KEY = "mode"

    /**
     * Null when nothing is saved or the stored name matches no entry, for example after a constant
     * is renamed.
     */
    fun get(context: Context): AppAudienceMode? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
            ?.let { name -> AppAudienceMode.entries.firstOrNull { it.name == name } }

    fun save(context: Context, mode: AppAudienceMode) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, mode.name).apply()
    }
}
