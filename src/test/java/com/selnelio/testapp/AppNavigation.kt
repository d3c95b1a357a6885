package com.selnelio.testapp

import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.StateRestorationTester
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.selnelio.testapp.navigation.NavGraph

/**
 * Hosts the app's NavGraph as MainActivity does (it opens at Login) and navigates to [route];
 * hosted by a [restoration] tester, a rotation can be emulated.
 */
fun ComposeContentTestRule.openInApp(route: String, restoration: StateRestorationTester? = null): NavHostController {
    // Assigned during the first composition, so it is read only after content has been set.
    lateinit var nav: NavHostController
    val content = @Composable {
        nav = rememberNavController()
        NavGraph(nav)
    }
    if (restoration != null) restoration.setContent(content) else setContent(content)
    // runOnIdle waits until the first composition has run, so nav is initialised and NavGraph is
    // in place before the navigation.
    runOnIdle { nav.navigate(route) }
    waitForIdle()
    return nav
}
