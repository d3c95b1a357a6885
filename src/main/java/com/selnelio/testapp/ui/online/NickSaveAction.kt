/*
 * Commits the drafted nickname. It trims the draft, publishes it to the nick state, stores it in
 * preferences under a fixed key and then closes the dialog.
 */
package com.selnelio.testapp.ui.online

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

class NickSaveAction(
    private val onlinePrefs: SharedPreferences,
    private val nickDraft: MutableState<String>,
    private val nick: MutableState<String>,
    private val showNickDialog: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        // A draft that is only whitespace becomes an empty nick, and it is saved as empty.
        val trimmed = nickDraft.value.trim()
        nick.value = trimmed
        onlinePrefs.edit().putString("tournament_nick", trimmed).apply()
        showNickDialog.value = false
    }
}
