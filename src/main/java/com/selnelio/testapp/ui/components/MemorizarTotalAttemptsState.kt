/*
 * Each call builds a separate Int MutableState that starts at zero.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.mutableStateOf

internal val MemorizarTotalAttemptsState = { mutableStateOf(0) }
