package com.selnelio.testapp.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

// The name PasswordVisibilityIcon reads; in this file, as its getter would clash with textSecondary's in Color.kt.
val TextSecondary = textSecondary

@Composable
fun TestAppTheme(content: @Composable () -> Unit) {
    // Only these roles are set; every other role keeps lightColorScheme's default. Text on
    // background and on surface both use textPrimary.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = primary,
            onPrimary = onPrimary,
            primaryContainer = primaryContainer,
            background = background,
            surface = surface,
            onBackground = textPrimary,
            onSurface = textPrimary,
            error = error
        ),
        content = content
    )
}
