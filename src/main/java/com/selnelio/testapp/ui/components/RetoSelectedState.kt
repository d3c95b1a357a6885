/*
 * Each call yields a new nullable String MutableState, initially null, unshared.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.mutableStateOf

internal val RetoSelectedState = { mutableStateOf<String?>(null) }
