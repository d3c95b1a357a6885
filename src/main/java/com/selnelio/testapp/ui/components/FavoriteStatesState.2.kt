package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Fresh empty map of favourite flags keyed by string.
 */
internal object FavoriteStatesState : () -> MutableState<Map<String, Boolean>> {
    override fun invoke(): MutableState<Map<String, Boolean>> = mutableStateOf(mutableMapOf())
}
