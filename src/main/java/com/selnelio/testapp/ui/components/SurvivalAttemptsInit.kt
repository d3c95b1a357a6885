/*
 * Creates a new Compose integer state starting at zero, and each call returns a separate holder.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SurvivalAttemptsInit : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> {
        return mutableStateOf(0)
    }
}
