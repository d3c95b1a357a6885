/*
 * Each call returns a new Int MutableState whose value starts at zero.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.mutableStateOf

internal val RetoBestStreakState = { mutableStateOf(0) }
