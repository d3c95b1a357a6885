package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val lambda1: @Composable (RowScope.() -> Unit) =
        CombinedTestScreenLambda1

internal val lambda2: @Composable (RowScope.() -> Unit) =
        CombinedTestScreenLambda2

internal val lambda3: @Composable (RowScope.() -> Unit) =
        CombinedTestScreenLambda3

internal val lambda4: @Composable (RowScope.() -> Unit) =
        CombinedTestScreenLambda4

internal val lambda5: @Composable (RowScope.() -> Unit) =
        CombinedTestScreenLambda5

internal val lambda6: @Composable (RowScope.() -> Unit) =
        CombinedTestScreenLambda6

internal val lambda7: @Composable (RowScope.() -> Unit) =
        CombinedTestScreenLambda7

internal val lambda8: @Composable (() -> Unit) =
        CombinedTestScreenLambda8
