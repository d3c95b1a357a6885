/*
 * Each call builds a separate Int MutableState starting at zero, never shared.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.mutableStateOf

internal val MemorizarScoreState = { mutableStateOf(0) }
