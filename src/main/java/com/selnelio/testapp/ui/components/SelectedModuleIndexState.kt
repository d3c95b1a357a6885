/*
 * Creates a new Compose state for a nullable integer index, starting at null.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object SelectedModuleIndexState : () -> MutableState<Int?> {
    override fun invoke(): MutableState<Int?> {
        return mutableStateOf<Int?>(null)
    }

}
