/*
 * Each call returns a new Boolean MutableState whose value starts true.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.mutableStateOf

internal val RetoIntroState = { mutableStateOf(true) }
