/*
 * Creates a Compose Long state seeded with the current epoch milliseconds, so separate calls
 * usually start differently.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object OptionsKeyInit : () -> MutableState<Long> {
    override fun invoke(): MutableState<Long> {
        return mutableStateOf(System.currentTimeMillis())
    }
}
