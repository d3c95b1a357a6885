/*
 * Each invoke() of this object yields a new Int MutableState at zero.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RetoCorrectCountState : () -> MutableState<Int> by {
    mutableStateOf(0)
}
