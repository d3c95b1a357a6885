/*
 * Supplies fixed Spanish texts as ready-made composable slot lambdas. The seven RowScope ones
 * match the content parameter of Material 3 buttons. The title one takes no receiver, so it fits a
 * slot such as AlertDialog's title.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Fixed labels of the combined test's buttons and of the unanswered dialog's title. */
internal val combinedTestRestartLabel: @Composable (RowScope.() -> Unit) =
        { Text("Reiniciar") }

/**
 * Being top-level vals, each lambda is created once and the same instance is shared by every
 * caller.
 */
internal val combinedTestHomeLabel: @Composable (RowScope.() -> Unit) =
        { Text("Inicio") }

internal val combinedTestBackLabel: @Composable (RowScope.() -> Unit) =
        { Text("Volver") }

internal val combinedTestExitLabel: @Composable (RowScope.() -> Unit) =
        { Text("Salir") }

internal val combinedTestSkipLabel: @Composable (RowScope.() -> Unit) =
        { Text("Saltar") }

internal val combinedTestYesLabel: @Composable (RowScope.() -> Unit) =
        { Text("Sí") }

internal val combinedTestNoLabel: @Composable (RowScope.() -> Unit) =
        { Text("No") }

internal val combinedTestPendingQuestionTitle: @Composable (() -> Unit) =
        { Text("Pregunta pendiente") }
