/*
 * A fixed Spanish continue label, typed to fill RowScope content slots such as Material3 buttons.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val PsychotechnicalTestContinueLabel: @Composable RowScope.() -> Unit = {
    Text("Continuar")
}
