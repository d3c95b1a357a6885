/*
 * Click handler that resets the shared selected-family state to null when invoked.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

internal class ClearFamilyAction(private val selectedFamily: MutableState<String?>) :
    () -> Unit {
    override fun invoke() {
        selectedFamily.value = null
    }
}
