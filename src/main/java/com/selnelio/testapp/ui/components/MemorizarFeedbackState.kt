/*
 * Each call returns a new nullable String MutableState that starts as null.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.mutableStateOf

internal val MemorizarFeedbackState = { mutableStateOf<String?>(null) }
