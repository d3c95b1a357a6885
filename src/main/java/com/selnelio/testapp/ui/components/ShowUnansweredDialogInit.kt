/*
 * Creates a new Compose boolean state starting as false, so the dialog begins hidden for each
 * holder.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowUnansweredDialogInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
