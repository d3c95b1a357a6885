/*
 * Click handler that sets the shared selected-family state to "LINEAS", which FamilyCardItem
 * titles.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

internal class SelectLineasAction(private val selectedFamily: MutableState<String?>) :
    () -> Unit {
    override fun invoke() {
        selectedFamily.value = "LINEAS"
    }
}
