package com.selnelio.testapp.ui.components

import androidx.compose.runtime.mutableStateOf

/**
 * Null means no feedback yet; each call creates a new holder.
 */
private val RetoFeedbackState = { mutableStateOf<String?>(null) }
