/*
 * Creates a new nullable Int Compose state starting at null; MoveToPendingQuestion then falls back
 * to question 0.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object PendingUnansweredIndexState : () -> MutableState<Int?> {

    override fun invoke(): MutableState<Int?> {
        return mutableStateOf<Int?>(null)
    }
}
