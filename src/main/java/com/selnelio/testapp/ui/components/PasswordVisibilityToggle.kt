package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

private fun onClick(showPassword: MutableState<Boolean>): () -> Unit = {
    showPassword.value = !showPassword.value
}
