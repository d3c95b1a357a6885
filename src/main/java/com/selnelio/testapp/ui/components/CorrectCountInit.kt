/*
 * Creates a new Compose integer state starting at zero, with a separate holder for each call.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CorrectCountInit : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> {
        return mutableStateOf(0)
    }
}
