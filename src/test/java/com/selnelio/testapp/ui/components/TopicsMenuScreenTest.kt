/*
 * Opens the topics menu through the app's navigation and checks that picking a family and then a
 * topic opens that topic's test. An EMT topic is checked on screen by its practice-mode button and
 * question count. A Líneas EMT topic is checked by the route pattern and the topic argument on the
 * back stack.
 */
package com.selnelio.testapp.ui.components

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.selnelio.testapp.navigation.Screen
import com.selnelio.testapp.openInApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopicsMenuScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun menuOpensTheTopicTestOfTheChosenFamily() {
        val nav = rule.openInApp(Screen.TopicsMenu.route)
        rule.onNodeWithText("EMT").performClick()
        rule.onNodeWithText("Equipaje y objetos").performScrollTo().performClick()
        rule.onNodeWithText("Modo Práctica").assertExists()
        rule.onNodeWithText("2 preguntas").assertExists()

        // Goes back to the menu, on the UI thread that owns the NavController.
        rule.runOnUiThread { nav.popBackStack() }
        rule.onNodeWithText("Líneas EMT").performClick()
        rule.onNodeWithText("Recorridos y paradas").performClick()
        assertEquals("Recorridos y paradas", nav.currentBackStackEntry?.arguments?.getString("topic"))
        assertEquals("lineas_emt_test_topic/{topic}", nav.currentDestination?.route)
    }
}
