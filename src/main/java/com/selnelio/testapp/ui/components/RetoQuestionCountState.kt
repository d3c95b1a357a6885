/*
 * Each invoke() of this object yields a new Int MutableState at 30.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RetoQuestionCountState : () -> MutableState<Int> by {
    mutableStateOf(30)
}
