/*
 * Each call returns a new nullable String MutableState that starts as null.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.mutableStateOf

internal val RetoFeedbackState = { mutableStateOf<String?>(null) }
