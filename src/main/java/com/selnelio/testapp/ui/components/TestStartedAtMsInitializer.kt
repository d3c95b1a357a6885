/*
 * Creates a Long state holding System.currentTimeMillis() read when invoke runs, not when the
 * object loads.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object TestStartedAtMsInitializer : () -> MutableState<Long> {
    override fun invoke(): MutableState<Long> = mutableStateOf(System.currentTimeMillis())
}
