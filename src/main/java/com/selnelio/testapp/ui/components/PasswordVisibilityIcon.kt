/*
 * Draws the eye icon for a password field from a visibility flag, picking the crossed-out eye
 * while the password is shown.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.selnelio.testapp.ui.theme.TextSecondary

@Composable
internal fun PasswordVisibilityIcon(showPassword: MutableState<Boolean>) {
    // The Spanish label names the action a tap performs, hide when visible and show when hidden,
    // for screen readers.
    Icon(if (showPassword.value) Icons.Default.VisibilityOff else Icons.Default.Visibility, contentDescription = if (showPassword.value) "Ocultar contraseña" else "Mostrar contraseña", tint = TextSecondary)
}
