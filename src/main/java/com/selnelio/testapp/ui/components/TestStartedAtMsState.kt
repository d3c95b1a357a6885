/*
 * Creates a new Long Compose state holding the current epoch time in milliseconds at invocation.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object TestStartedAtMsState : () -> MutableState<Long> {

    override fun invoke(): MutableState<Long> {
        return mutableStateOf(System.currentTimeMillis())
    }
}
