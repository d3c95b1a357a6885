package com.selnelio.testapp.ui.gamemode

import androidx.compose.runtime.mutableStateOf

// Estado inicial del tutorial específico del modo con tiempo
internal val TutorialTimedModeState = { mutableStateOf(true) }
