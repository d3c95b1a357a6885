package com.selnelio.testapp

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

// Shared composable lambdas, created once when the object is first used.
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$MainActivityKt` {

    /**
     * Each lambda is built once with a fixed integer key, so recompositions reuse the same
     * instance instead of allocating a new one; the false flag marks it as not tracked for
     * restarts.
     */
    val lambda_1: @Composable () -> Unit = composableLambdaInstance(1771512688, false, @Composable {
        SkinTrack(
            modifier = Modifier
                .padding(SkinTheme.spacing.small)
                .fillMaxWidth(),
            name = "Example",
            color = "#00E5FF",
            onSkinChange = {
            }
        )
        // Runs after SkinTrack, so it is emitted below it in the same parent.
        SkinTopicType()
    }) as @Composable () -> Unit

    val lambda_2: @Composable () -> Unit = composableLambdaInstance(-509378011, false, @Composable {
        GreetingScreen()
    }) as @Composable () -> Unit

    val lambda_3: @Composable () -> Unit = composableLambdaInstance(724063370, false, @Composable {
        GreetingPreview()
    }) as @Composable () -> Unit
}
