package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

/**
 * Supplies a fresh counter starting at zero for correct answers.
 */
object CorrectCountState : () -> MutableIntState {
    override fun invoke(): MutableIntState {
        return mutableIntStateOf(0)
    }

}
