/*
 * Calling this object creates a new Int MutableState starting at 30 each time.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MemorizarQuestionCountState : () -> MutableState<Int> by {
    mutableStateOf(30)
}
