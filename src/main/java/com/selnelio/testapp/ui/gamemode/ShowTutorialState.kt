package com.selnelio.testapp.ui.gamemode

import androidx.compose.runtime.mutableStateOf

// Estado inicial de 'mostrar tutorial'.
internal val ShowTutorialState = { mutableStateOf(true) }
