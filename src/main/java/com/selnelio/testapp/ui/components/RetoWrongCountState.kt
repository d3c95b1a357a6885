/*
 * Factory lambda that returns a new integer state starting at zero on each call.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal val RetoWrongCountState: () -> MutableState<Int> = { mutableStateOf(0) }
