/*
 * Produces a new Compose state for a nullable string key, initially null, per invocation.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object LessonLevelKeyState : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> {
        return mutableStateOf<String?>(null)
    }
}
