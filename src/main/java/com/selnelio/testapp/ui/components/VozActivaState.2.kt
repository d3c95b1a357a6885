package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private var vozActiva: () -> MutableState<Boolean> = { mutableStateOf(true) }
