/*
 * Each call returns a new String MutableState whose value starts empty.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.mutableStateOf

internal val MemorizarInputState = { mutableStateOf("") }
