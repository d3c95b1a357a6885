/*
 * Tests the podcast list and its playback path under Robolectric. The list loads from a local feed
 * server whose URL the app reads from the podcast.feed.url system property, and playback goes to
 * PodcastPlaybackService, hosted by hand. hostService must run before the screen opens so that the
 * screen's bind finds the service's binder. Started-service intents are not delivered, so each
 * test pulls the ACTION_PLAY_QUEUE intent itself and passes it to onStartCommand. runUntil
 * advances Robolectric's clock for player state, while waitForText waits on Compose nodes.
 */
package com.selnelio.testapp.ui.components

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import com.selnelio.testapp.media.PodcastPlaybackService
import com.selnelio.testapp.navigation.Screen
import com.selnelio.testapp.openInApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import podcastfeed.PodcastFeedServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PodcastScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Started once per test instance; its URL ends in feed.xml, which the first test swaps out to
     * point at a missing file.
     */
    private val feedUrl = PodcastFeedServer.start()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    // Robolectric binds nothing by itself: the service is created and its binder handed to
    // bindService, as Android would for the MediaController.
    private val serviceController = Robolectric.buildService(PodcastPlaybackService::class.java)

    /**
     * Creates the service and registers the binder it returns for the media-session interface
     * intent under the service's component name.
     */
    private fun hostService() = serviceController.create().get().also {
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, PodcastPlaybackService::class.java),
            it.onBind(Intent(MediaSessionService.SERVICE_INTERFACE))
        )
    }

    /**
     * Destroys the service built for each test.
     */
    @After
    fun stopService() {
        serviceController.destroy()
    }

    private fun showPodcasts() = rule.openInApp(Screen.Podcasts.route)

    /**
     * Polls for up to 10 s until at least one node shows the text, without asserting that only one
     * does.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    // The player's thread and the session's commands run on Robolectric's clock, which only
    // moves when the main looper is idled for a while.
    private fun runUntil(condition: () -> Boolean) {
        // Checks the condition before each of at most 300 rounds; each round moves the looper
        // clock 50 ms, so up to 15 s of player time pass before it fails with "condition not met".
        repeat(300) {
            if (condition()) return
            rule.waitForIdle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        fail("condition not met")
    }

    @Test
    fun listsTheFeedEpisodesAndShowsAnErrorWhenTheFeedCannotBeRead() {
        hostService()
        // The load must fail first, so the error text is checked before the URL is restored and
        // "Actualizar" reloads from the real feed.
        System.setProperty("podcast.feed.url", feedUrl.replace("feed.xml", "no-existe.xml"))
        showPodcasts()
        waitForText("No se pudieron cargar episodios. Revisa la conexión.")
        System.setProperty("podcast.feed.url", feedUrl)
        rule.onNodeWithContentDescription("Actualizar").performClick()
        waitForText("Tema 3: Atención al cliente en el autobús")
        rule.onNodeWithText("Podcast Temario EMT Madrid").assertExists()
        rule.onNodeWithText("Tema 1: El Reglamento de Viajeros").assertExists()
        // Each of the three episodes is expected to show a 00:10 duration.
        assertEquals(3, rule.onAllNodesWithText("00:10").fetchSemanticsNodes().size)
        rule.onNodeWithText("No se pudieron cargar episodios. Revisa la conexión.").assertDoesNotExist()
    }

    @Test
    fun playingAnEpisodeQueuesItInTheServiceAndTheControlsDriveThePlayer() {
        // Granted here so the tap goes straight to playback; the third test covers the request
        // being denied.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = hostService()
        showPodcasts()
        waitForText("Tema 2: Seguridad vial y conducción eficiente")
        rule.onNodeWithText("Tema 2: Seguridad vial y conducción eficiente").performClick()
        // Android would deliver the start intent to the service.
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.action == PodcastPlaybackService.ACTION_PLAY_QUEUE }
        service.onStartCommand(start, 0, 1)
        val player = service.sessions.single().player
        // The whole feed is queued, and playback starts at the tapped episode, index 1.
        assertEquals(3, player.mediaItemCount)
        assertEquals(1, player.currentMediaItemIndex)
        assertEquals("Tema 2: Seguridad vial y conducción eficiente", player.mediaMetadata.title)
        runUntil { player.isPlaying }

        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Pausar").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Pausar").performClick()
        runUntil { !player.playWhenReady }
        // The button follows the player: it offers to play again.
        runUntil { rule.onAllNodesWithContentDescription("Reproducir").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Pausar").assertDoesNotExist()
        // Drives the seek bar: 6000f is expected to become a seek to 6000 ms while the player
        // stays paused.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(6000f) }
        runUntil { player.currentPosition == 6000L }
        assertFalse(player.isPlaying)
    }

    @Test
    fun playbackStartsWithNotificationsDeniedAndAnEmptyQueueStillGoesForeground() {
        val service = hostService()
        showPodcasts()
        waitForText("Tema 2: Seguridad vial y conducción eficiente")
        rule.onNodeWithText("Tema 2: Seguridad vial y conducción eficiente").performClick()
        // The user denies the notification permission that the tap asked for.
        val request = shadowOf(rule.activity).lastRequestedPermission
        rule.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        rule.waitForIdle()
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.action == PodcastPlaybackService.ACTION_PLAY_QUEUE }
        // Denial does not block playback: the queue intent still carries start index 1.
        assertEquals(1, start.getIntExtra(PodcastPlaybackService.EXTRA_START_INDEX, -1))
        // A queue intent without episodes still owes the foreground notification.
        service.onStartCommand(Intent(app, PodcastPlaybackService::class.java).setAction(PodcastPlaybackService.ACTION_PLAY_QUEUE), 0, 1)
        assertNotNull(shadowOf(service).lastForegroundNotification)
    }
}
