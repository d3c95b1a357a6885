/*
 * Creates a fresh Compose integer state whose starting value is zero, and each call returns its
 * own holder.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CurrentQuestionInit : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> {
        return mutableStateOf(0)
    }
}
