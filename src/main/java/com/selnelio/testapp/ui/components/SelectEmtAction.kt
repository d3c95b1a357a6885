/*
 * Click handler that sets the shared selected-family state to "EMT", which FamilyCardItem titles.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

internal class SelectEmtAction(private val selectedFamily: MutableState<String?>) : () -> Unit {
    override fun invoke() {
        selectedFamily.value = "EMT"
    }
}
