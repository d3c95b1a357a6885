package com.selnelio.testapp

import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.selnelio.testapp.navigation.NavGraph

/** Hosts the app's NavGraph as MainActivity does (it opens at Login) and navigates to [route]. */
fun ComposeContentTestRule.openInApp(route: String): NavHostController {
    lateinit var nav: NavHostController
    setContent {
        nav = rememberNavController()
        NavGraph(nav)
    }
    runOnIdle { nav.navigate(route) }
    waitForIdle()
    return nav
}
