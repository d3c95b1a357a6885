package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal var retoTimerEnabled: () -> MutableState<Boolean> = { mutableStateOf(true) }
