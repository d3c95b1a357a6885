package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * These top-level lambdas are created once and shared, so recomposition reuses the same instance
 * instead of allocating a new content lambda.
 */
internal val personalityTestLambda1 = @Composable {
        Text("Reiniciar test")
    }

internal val personalityTestLambda2 = @Composable {
        Text("\u2190 Volver al inicio")
    }

internal val personalityTestLambda3 = @Composable {
        Text("Volver al inicio")
    }

/**
 * The RowScope receiver lets these fill slots typed as RowScope content, such as button bodies;
 * the plain ones above cannot be passed there.
 */
internal val personalityTestLambda4: @Composable RowScope.() -> Unit = {
        Text("Ver mis informes")
    }

internal val personalityTestLambda5: @Composable RowScope.() -> Unit = {
        Text("Reiniciar test")
    }

internal val personalityTestLambda6: @Composable RowScope.() -> Unit = {
        Text("\u2190 Volver al inicio")
    }

internal val personalityTestLambda7: @Composable RowScope.() -> Unit = {
        Text("Reiniciar test")
    }

internal val personalityTestLambda8: @Composable RowScope.() -> Unit = {
        Text("\u2190 Volver")
    }

internal val personalityTestLambda9: @Composable RowScope.() -> Unit = {
        Text("\u2190 Volver al inicio")
    }
