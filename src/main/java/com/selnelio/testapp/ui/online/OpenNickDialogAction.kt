/*
 * Opens the nick dialog with the draft prefilled from the current nick, so edits start from the
 * saved value.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.runtime.MutableState

internal class OpenNickDialogAction(
    private val nick: MutableState<String>,
    private val nickDraft: MutableState<String>,
    private val showNickDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        nickDraft.value = nick.value
        showNickDialog.value = true
    }
}
