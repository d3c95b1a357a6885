package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

/**
 * Each call makes new index state starting at the first question, 0.
 */
private object CurrentQuestionIndexInitializer : () -> MutableIntState {
    override fun invoke(): MutableIntState {
        return mutableIntStateOf(0)
    }
}
