/*
 * Returns a click lambda that inverts the show-password flag, which PasswordVisibilityIcon reads
 * when given the same state.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

internal fun togglePasswordVisibility(showPassword: MutableState<Boolean>): () -> Unit = {
    showPassword.value = !showPassword.value
}
