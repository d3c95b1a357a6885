/*
 * Each invocation yields a separate integer Compose state initialised to zero.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MemorizarBestStreakState : () -> MutableState<Int> {
    override fun invoke() = mutableStateOf(0)
}
