/*
 * Text field change handler that writes each new value straight into the shared name state.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

internal class ProfileScreenNameChangeAction(
    private val displayName: MutableState<String>
) : (String) -> Unit {
    override fun invoke(name: String) {
        displayName.value = name
    }
}
