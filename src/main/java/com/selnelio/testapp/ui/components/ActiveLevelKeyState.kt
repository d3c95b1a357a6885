/*
 * Supplies a new Compose state holding a nullable string key, starting as null, on each
 * invocation.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ActiveLevelKeyState : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> {
        return mutableStateOf<String?>(null)
    }
}
