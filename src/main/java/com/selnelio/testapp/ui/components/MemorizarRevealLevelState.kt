/*
 * Calling this object creates a new Int MutableState starting at zero each time.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MemorizarRevealLevelState : () -> MutableState<Int> by {
    mutableStateOf(0)
}
