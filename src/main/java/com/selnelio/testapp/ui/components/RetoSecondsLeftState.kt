/*
 * Each call returns a new Int MutableState whose value starts at 120.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.mutableStateOf

internal val RetoSecondsLeftState = { mutableStateOf(120) }
