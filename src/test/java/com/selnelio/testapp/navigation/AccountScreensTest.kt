/*
 * Drives the account screens through the app's NavGraph: sign-in, password reset, profile setup,
 * the audience choice on Home, sign-out, profile editing, statistics and settings. Tests either
 * host the graph at its start with hostSignIn, or use open, which also starts at Login and then
 * navigates to a route. route() reads the current destination inside runOnIdle, so navigation set
 * off by a click has settled first. Tests also check the managers and shared preferences the
 * screens write to, and each test ends by signing out of Firebase.
 */
package com.selnelio.testapp.navigation

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.selnelio.testapp.data.UserProfileManager
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.openInApp
import com.selnelio.testapp.ui.components.AppAudienceMode
import com.selnelio.testapp.ui.components.AppAudienceModeManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A phone-sized screen, so the sign-in form and its messages fit without scrolling.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AccountScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * A getter, so it always returns the activity of the running test.
     */
    private val context: Context get() = rule.activity
    /**
     * Set by open or hostSignIn. route() and the calls on nav throw if neither has run.
     */
    private lateinit var nav: NavHostController

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    private fun open(route: String) { nav = rule.openInApp(route) }

    // The app opens at Login.
    private fun hostSignIn() = rule.setContent {
        // Unlike open, this navigates nowhere, so the back stack holds only the start destination.
        nav = rememberNavController()
        NavGraph(nav)
    }

    private fun signIn(email: String, password: String) {
        rule.onNodeWithText("Correo electrónico").performTextInput(email)
        rule.onNodeWithText("Contraseña").performTextInput(password)
        rule.onNodeWithText("Entrar").performClick()
        // Waits so the sign-in result and any navigation are applied before the caller asserts.
        rule.waitForIdle()
    }

    /**
     * Null when the graph has no current destination.
     */
    private fun route() = rule.runOnIdle { nav.currentDestination?.route }

    @Test
    fun signInShowsBlankFieldErrorThenRemembersCredentialsAndAudience() {
        hostSignIn()
        rule.onNodeWithText("Correo electrónico").performTextInput("ana@correo.es")
        // Only the email is typed, so the blank password brings up the error message.
        rule.onNodeWithText("Entrar").performClick()
        rule.onNodeWithText("Introduce tu correo y tu contraseña.").assertIsDisplayed()

        rule.onNodeWithText("Metro").performClick()
        // onNode requires exactly one toggleable node on the form. Ticking it is what leads to the
        // email being found in login_prefs below.
        rule.onNode(isToggleable()).performClick()
        // performTextInput appends, so typing "" leaves the earlier email in its field and the
        // sign-in goes ahead with it.
        signIn("", "clave123")

        assertEquals(Screen.ProfileSetup.route, route())
        assertEquals(AppAudienceMode.METRO, AppAudienceModeManager.get(context))
        val prefs = context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE)
        assertEquals("ana@correo.es", prefs.getString("email", null))
        // Signing in starts an app session.
        assertTrue(UserStatsManager(context).getStats().activeSessionStartMs > 0L)
    }

    @Test
    fun wrongPasswordAndPasswordResetShowTheirMessages() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("luis@correo.es", "buena1")
        // Luis signs in once with buena1 and out again, so the form then meets a known account
        // with a wrong password.
        FirebaseAuth.getInstance().signOut()
        hostSignIn()
        signIn("luis@correo.es", "mala22")
        rule.onNodeWithText("La contraseña no es correcta.").assertIsDisplayed()

        rule.onNodeWithText("¿Has olvidado tu contraseña?").performClick()
        rule.onNodeWithText("Te hemos enviado un correo", substring = true).assertIsDisplayed()

        // performTextReplacement replaces the whole field, unlike performTextInput, which appends.
        rule.onNodeWithText("Correo electrónico").performTextReplacement("nadie@correo.es")
        rule.onNodeWithText("¿Has olvidado tu contraseña?").performClick()
        rule.onNodeWithText("No existe ninguna cuenta con ese correo.").assertIsDisplayed()
    }

    @Test
    fun profileSetupIsAskedOnceThenSignInGoesHome() {
        hostSignIn()
        rule.onNode(isToggleable()).performClick()
        signIn("eva@correo.es", "clave123")
        rule.onNodeWithText("Nombre").performTextInput("Eva")
        rule.onNodeWithText("Continuar").performClick()
        // A new user is sent to profile setup, and completing it lands on Home.
        assertEquals(Screen.Home.route, route())
        assertFalse(UserProfileManager(context).needsOnboarding())

        // The next sign-in, with the remembered credentials filled in, skips the setup.
        FirebaseAuth.getInstance().signOut()
        // Firebase is signed out, so clicking Entrar signs in again.
        rule.runOnIdle { nav.navigate(Screen.Login.route) }
        rule.onNodeWithText("Entrar").performClick()
        assertEquals(Screen.Home.route, route())
    }

    @Test
    fun chosenAudienceReplacesHomeWithThatAudiencesModes() {
        // EMT is saved first, so the switch to Metro shows up in both the manager and the profile.
        AppAudienceModeManager.save(context, AppAudienceMode.EMT)
        open(Screen.Home.route)
        rule.onNodeWithContentDescription("Menú").performClick()
        rule.onNodeWithText("Cambiar preparación").performClick()
        rule.onNodeWithText("Metro").performClick()

        assertEquals(AppAudienceMode.METRO, AppAudienceModeManager.get(context))
        assertEquals("METRO", UserProfileManager(context).getProfile().selectedPreparation)
        rule.onAllNodesWithText("Test Metro")[0].assertExists()
        // Changing the audience leaves exactly one Home entry on the back stack instead of pushing
        // another.
        assertEquals(1, rule.runOnIdle { nav.currentBackStack.value.count { it.destination.route == Screen.Home.route } })
    }

    @Test
    fun homeOpensAModeAndAQuickTool() {
        AppAudienceModeManager.save(context, AppAudienceMode.EMT)
        open(Screen.Home.route)
        rule.onNodeWithText("Favoritos").performScrollTo().performClick()
        assertEquals(Screen.Favorites.route, route())
        // Goes back to Home before the second tile is opened.
        rule.runOnIdle { nav.popBackStack() }
        rule.onNodeWithText("Test por temas").performScrollTo().performClick()
        assertEquals(Screen.TopicsMenu.route, route())
    }

    @Test
    fun signOutEndsTheAppSession() {
        val auth = FirebaseAuth.getInstance()
        auth.signInWithEmailAndPassword("pablo@correo.es", "clave123")
        // An open session, so signing out has one to end.
        UserStatsManager(context).startAppSession()
        AppAudienceModeManager.save(context, AppAudienceMode.METRO)
        open(Screen.Home.route)
        rule.onNodeWithContentDescription("Menú").performClick()
        rule.onNodeWithText("Cerrar sesión").performClick()
        assertEquals(Screen.Login.route, route())

        // The same user signs in again before the stats are read.
        auth.signInWithEmailAndPassword("pablo@correo.es", "clave123")
        val stats = UserStatsManager(context).getStats()
        // Once the session is ended, the start time is back to 0 and daily usage holds an entry.
        assertEquals(0L, stats.activeSessionStartMs)
        assertTrue(stats.dailyUsageHistorySeconds.isNotEmpty())
    }

    @Test
    fun profileNameIsEditedAndSaved() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("rosa@correo.es", "clave123")
        // Onboarding is completed beforehand, so Profile opens with a name to replace.
        UserProfileManager(context).completeOnboarding("Rosa", "EMT", null)
        open(Screen.Profile.route)
        rule.onNodeWithText("Nombre").performTextReplacement("Rosa María")
        rule.onNodeWithText("Guardar cambios").performClick()
        // [0] because the new name can show in more than one place.
        rule.onAllNodesWithText("Rosa María")[0].assertIsDisplayed()
        assertEquals("Rosa María", UserProfileManager(context).getProfile().displayName)
    }

    @Test
    fun statisticsShowWhatTheManagerRecorded() {
        val stats = UserStatsManager(context)
        stats.recordQuestionAnswered(isCorrect = true, audienceMode = "EMT")
        stats.recordQuestionAnswered(isCorrect = true, audienceMode = "EMT")
        stats.recordQuestionAnswered(isCorrect = false, audienceMode = "EMT")
        open(Screen.Statistics.route)
        rule.onNodeWithText("Preguntas respondidas").assertIsDisplayed()
        rule.onNodeWithText("3").assertIsDisplayed()
        // Two of three shows as 66%, not 67%, so the fraction is dropped rather than rounded.
        rule.onNodeWithText("66%").assertIsDisplayed()
    }

    @Test
    fun settingsChangeIsSaved() {
        open(Screen.Settings.route)
        // One click on the first toggle must store true under auto_advance_enabled. The false
        // passed to getBoolean is only the default when the key is absent.
        rule.onAllNodes(isToggleable())[0].performClick()
        rule.waitForIdle()
        val prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("auto_advance_enabled", false))
    }
}
