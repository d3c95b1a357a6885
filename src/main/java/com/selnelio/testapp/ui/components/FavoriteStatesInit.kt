/*
 * Creates a new Compose state holding an empty LinkedHashMap from strings to booleans, which keeps
 * keys in insertion order.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FavoriteStatesInit : () -> MutableState<Map<String, Boolean>> {
    override fun invoke(): MutableState<Map<String, Boolean>> {
        return mutableStateOf(LinkedHashMap())
    }
}
