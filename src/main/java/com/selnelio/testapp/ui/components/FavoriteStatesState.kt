/*
 * Factory object whose invocation builds a new Compose state wrapping an empty mutable map of
 * string keys to booleans.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FavoriteStatesState : () -> MutableState<Map<String, Boolean>> {
    override fun invoke() = mutableStateOf<Map<String, Boolean>>(mutableMapOf<String, Boolean>())
}
