package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

internal fun onClick(showPassword: MutableState<Boolean>): () -> Unit = {
    showPassword.value = !showPassword.value
}
