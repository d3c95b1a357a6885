/*
 * Creates a new Compose integer state starting at zero on every invocation.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

object LastScoreState : () -> MutableIntState {
    override fun invoke(): MutableIntState {
        return mutableIntStateOf(0)
    }
}
