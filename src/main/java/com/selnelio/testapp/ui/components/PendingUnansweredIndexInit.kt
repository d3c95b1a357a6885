/*
 * Creates a nullable integer Compose state starting at null, which ResetQuestionState reads as
 * index 0.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object PendingUnansweredIndexInit : () -> MutableState<Int?> {
    override fun invoke(): MutableState<Int?> {
        return mutableStateOf(null)
    }
}
