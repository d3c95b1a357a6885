package com.selnelio.testapp.ui.components

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

// The back button is only shown when there is a controller to navigate with.
@Composable
@Suppress("FunctionNaming")
private fun NavigationIcon(
    navController: NavController?,
) {
    // A null controller renders no button at all, rather than a disabled one.
    navController?.let { nav ->
        IconButton(
            onClick = NavigateUpOnClick(nav),
            content = podcastBackIcon,
        )
    }
}

@Suppress("ClassNaming")
internal class NavigationIconContent(
    private val navController: NavController?,
) {
    @Composable
    operator fun invoke(): Unit {
        // Wraps the icon composable so it can be passed where a content lambda is expected.
        NavigationIcon(
            navController,
        )
    }
}
