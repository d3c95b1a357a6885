/*
 * Click handler that sets the shared selected-family state to "IGUALDAD", which FamilyCardItem
 * titles.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

internal class SelectIgualdadAction(private val selectedFamily: MutableState<String?>) :
    () -> Unit {
    override fun invoke() {
        selectedFamily.value = "IGUALDAD"
    }
}
