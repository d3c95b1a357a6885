/*
 * Creates a new nullable Int Compose state, initially null, on each invocation.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object SelectedOptionState : () -> MutableState<Int?> {

    override fun invoke(): MutableState<Int?> {
        return mutableStateOf<Int?>(null)
    }
}
