/*
 * Fixed Spanish labels stored as top-level composable lambdas, so a screen can hand them straight
 * to slot parameters instead of writing each Text call inline. The RowScope receiver matches
 * Material3 button content slots, while the title lambda has no receiver and fits any plain
 * composable slot.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val PsychotechnicalLearnTitle: @Composable () -> Unit = {
    Text("Aprender Psicotécnicos")
}

/**
 * The progress text is a literal, not computed from a count, so changing the number of steps means
 * editing this string and the one in `lambda-6` by hand.
 */
internal val `lambda-2`: @Composable RowScope.() -> Unit = {
    Text("1 / 5")
}

internal val `lambda-3`: @Composable RowScope.() -> Unit = {
    Text("Una pequeña introducción.")
}

internal val PsychotechnicalLearnStartLabel: @Composable RowScope.() -> Unit = {
    Text("Aprender")
}

internal val PsychotechnicalLearnLessonNextLabel: @Composable RowScope.() -> Unit = {
    Text("Siguiente")
}

internal val `lambda-6`: @Composable RowScope.() -> Unit = {
    Text("3 / 5")
}

internal val PsychotechnicalLearnQuestionNextLabel: @Composable RowScope.() -> Unit = {
    Text("Siguiente")
}

internal val PsychotechnicalLearnPreviousLabel: @Composable RowScope.() -> Unit = {
    Text("Anterior")
}

internal val `lambda-9`: @Composable RowScope.() -> Unit = {
    Text("Siguiente")
}

internal val `lambda-10`: @Composable RowScope.() -> Unit = {
    Text("Siguiente")
}
