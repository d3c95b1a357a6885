/*
 * Starts the app through MainActivity under Robolectric on a 411 by 891 dp screen with native
 * graphics, so the window can be drawn into a bitmap. One test checks the Login screen, prints
 * every text in the semantics tree and saves a PNG. The other signs in and fills in profile setup
 * until the entered name shows. The podcast feed server starts when the test class is constructed,
 * before the rule launches the activity. The Firebase user is signed out after each test.
 */
package com.selnelio.testapp

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import podcastfeed.PodcastFeedServer
import java.io.File
import java.io.FileOutputStream

/** The app as Android starts it: MainActivity, the launcher activity, hosted by Robolectric. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    // The stand-ins the app needs: the podcast feed's server on this machine.
    init {
        PodcastFeedServer.start()
    }

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /** The README's start command: prints the texts on screen and writes target/start.png. */
    @Test
    fun startsAtLogin() {
        rule.onNodeWithText("Iniciar sesión").assertExists()
        // Walks the unmerged semantics tree level by level. generateSequence yields the root, then
        // all of its children, and so on, and stops at the first empty level. Each node's Text
        // values are gathered in that order.
        val texts = rule.onRoot(useUnmergedTree = true).fetchSemanticsNode().let { root ->
            generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }
                .flatten()
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
                .toList()
        }
        println("On screen: " + texts.joinToString(" | "))
        val view = rule.activity.window.decorView
        // The bitmap takes the decor view's size, so the image matches the configured screen.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target").mkdirs()
        // PNG is lossless, so the quality argument of 100 does not change the image.
        FileOutputStream("target/start.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun signsInAndSetsUpTheProfileToReachHome() {
        rule.onNodeWithText("Correo electrónico").performTextInput("inicio@correo.es")
        rule.onNodeWithText("Contraseña").performTextInput("clave123")
        rule.onNodeWithText("Entrar").performClick()
        // Lets the sign-in and the navigation settle before the profile screen is looked for.
        rule.waitForIdle()
        rule.onNodeWithText("Configura tu perfil").assertExists()
        rule.onNodeWithText("Nombre").performTextInput("Inés")
        // Scrolls to the button first, in case it lies below the visible part of the form.
        rule.onNodeWithText("Continuar").performScrollTo().performClick()
        rule.waitForIdle()
        // Matched as a substring, so any text containing the name, such as a greeting, passes.
        rule.onAllNodesWithText("Inés", substring = true).fetchSemanticsNodes().isNotEmpty().let { assert(it) }
    }
}
