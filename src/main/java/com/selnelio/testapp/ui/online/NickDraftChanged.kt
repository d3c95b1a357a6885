package com.selnelio.testapp.ui.online

import androidx.compose.runtime.MutableState

// Nickname drafts are cut to 20 characters.
internal class NickDraftChanged(private val nickDraft: MutableState<String>) : (String) -> Unit {
    /**
     * Longer input is truncated, not rejected, so a pasted 25-character name keeps its first 20.
     */
    override fun invoke(input: String) { nickDraft.value = input.take(20) }
}
