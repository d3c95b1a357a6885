/*
 * Each call returns a new Boolean MutableState whose value starts false.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.mutableStateOf

internal val MemorizarWasCorrectState = { mutableStateOf(false) }
