/*
 * Plays a queue of audio URIs from a foreground media service. A caller uses startWithQueue to
 * pack URIs, titles, a start index and a start position into an intent. onStartCommand unpacks
 * that intent, puts the service in the foreground, turns each URI into a MediaItem and hands the
 * list to the single ExoPlayer built in onCreate. onCreate also wires that player to a
 * MediaSession, which onGetSession gives to controllers, and to a PlayerNotificationManager that
 * draws playback controls from the current item's metadata. All three objects live as long as the
 * service and are released in onDestroy.
 */
package com.selnelio.testapp.media

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.ui.PlayerNotificationManager
import com.selnelio.testapp.MainActivity
import com.selnelio.testapp.R

/**
 * Servicio en foreground con MediaSession + controles en la notificación.
 */
class PodcastPlaybackService : MediaSessionService() {

    /**
     * Keys shared by startWithQueue and onStartCommand; if the strings differ, the receiver reads
     * empty lists, index 0 and position 0.
     */
    companion object {
        const val NOTIF_CHANNEL_ID = "podcast_playback"
        const val NOTIF_ID = 1001

        const val ACTION_PLAY_QUEUE = "com.selnelio.testapp.media.PLAY_QUEUE"

        const val EXTRA_URIS = "EXTRA_URIS"
        const val EXTRA_TITLES = "EXTRA_TITLES"
        const val EXTRA_START_INDEX = "EXTRA_START_INDEX"
        const val EXTRA_START_POSITION_MS = "EXTRA_START_POSITION_MS"

        /**
         * Titles are paired with uris by index, so titles[i] labels uris[i].
         */
        fun startWithQueue(
            context: Context,
            uris: ArrayList<String>,
            titles: ArrayList<String>,
            startIndex: Int = 0,
            startPositionMs: Long = 0L
        ) {
            val intent = Intent(context, PodcastPlaybackService::class.java).apply {
                action = ACTION_PLAY_QUEUE
                putStringArrayListExtra(EXTRA_URIS, uris)
                putStringArrayListExtra(EXTRA_TITLES, titles)
                putExtra(EXTRA_START_INDEX, startIndex)
                putExtra(EXTRA_START_POSITION_MS, startPositionMs)
            }
            ContextCompat.startForegroundService(context, intent)
        }
    }

    private var player: ExoPlayer? = null
    private var mediaSession: MediaSession? = null
    private var notificationManager: PlayerNotificationManager? = null

    override fun onCreate() {
        super.onCreate()
        ensureChannel()

        // Pauses playback when audio output becomes noisy, for example when headphones are
        // unplugged.
        val exo = ExoPlayer.Builder(this)
            .setHandleAudioBecomingNoisy(true)
            .build()

        val attrs = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()
        // Passing true makes ExoPlayer request and handle audio focus itself, using these
        // attributes.
        exo.setAudioAttributes(attrs, true)

        player = exo
        // The session wraps the same player instance, so external controllers and the notification
        // act on one playback state.
        mediaSession = MediaSession.Builder(this, exo).build()

        notificationManager = PlayerNotificationManager.Builder(
            this,
            NOTIF_ID,
            NOTIF_CHANNEL_ID
        ).setMediaDescriptionAdapter(object : PlayerNotificationManager.MediaDescriptionAdapter {
            // Falls back to the app name when the current item has no title.
            override fun getCurrentContentTitle(player: Player): CharSequence =
                player.mediaMetadata.title ?: getString(R.string.app_name)

            override fun createCurrentContentIntent(player: Player): PendingIntent? {
                val intent = Intent(this@PodcastPlaybackService, MainActivity::class.java)
                return PendingIntent.getActivity(
                    this@PodcastPlaybackService,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }

            // Returns null and never uses the callback, so the notification shows no artwork.
            override fun getCurrentLargeIcon(
                player: Player,
                callback: PlayerNotificationManager.BitmapCallback
            ): Bitmap? = null

            // Items built in onStartCommand set no artist, so this line stays empty for them.
            override fun getCurrentContentText(player: Player): CharSequence? {
                return player.mediaMetadata.artist
            }

            override fun getCurrentSubText(player: Player): CharSequence? {
                return null
            }
        }).setChannelImportance(NotificationManager.IMPORTANCE_LOW)
            .build()

        // Hides the seek-by-increment buttons.
        notificationManager?.setUseFastForwardAction(false)
        notificationManager?.setUseRewindAction(false)
        notificationManager?.setSmallIcon(R.mipmap.ic_launcher)
        // From here on the controls notification follows the player's state and current item.
        notificationManager?.setPlayer(player)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // With START_STICKY the system may restart the service with a null intent; the action is
        // then null and nothing is queued.
        when (intent?.action) {
            ACTION_PLAY_QUEUE -> {
                val uris = intent.getStringArrayListExtra(EXTRA_URIS) ?: arrayListOf()
                val titles = intent.getStringArrayListExtra(EXTRA_TITLES) ?: arrayListOf()
                val start = intent.getIntExtra(EXTRA_START_INDEX, 0)
                val pos = intent.getLongExtra(EXTRA_START_POSITION_MS, 0L)

                // startForegroundService requires startForeground soon after, so it is called for
                // every queue intent, an empty one too.
                startForeground(NOTIF_ID, buildOngoingNotification())

                if (uris.isNotEmpty()) {
                    val items: List<MediaItem> = uris.mapIndexed { i, rawUri ->
                        val normalized = normalizeUri(rawUri)
                        // If three uris come with two titles, the third item is titled with its
                        // normalized URI.
                        val title = titles.getOrNull(i) ?: normalized
                        MediaItem.Builder()
                            .setUri(normalized)
                            .setMediaMetadata(MediaMetadata.Builder().setTitle(title).build())
                            .build()
                    }

                    player?.apply {
                        // Clamps bad input: start 5 with three items becomes 2, start -1 becomes
                        // 0, and a negative position becomes 0. items is non-empty here, so
                        // lastIndex is at least 0.
                        setMediaItems(items, start.coerceIn(0, items.lastIndex), pos.coerceAtLeast(0L))
                        prepare()
                        // Replaces any queue already loaded and starts playing once preparation is
                        // done.
                        playWhenReady = true
                    }

                }
            }
        }

        // Asks the system to recreate the service if it is killed; the intent passed on restart
        // may be null.
        return START_STICKY
    }

    private fun normalizeUri(raw: String): String {
        // Convierte asset://<ruta> en asset:///<ruta>; el resto se deja igual
        return when {
            raw.startsWith("asset://") ->
                "asset:///" + raw.removePrefix("asset://")
            else -> raw
        }
    }

    /**
     * The channel is created only when it is missing, so any settings the user changed on an
     * existing channel are kept.
     */
    private fun ensureChannel() {
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (nm.getNotificationChannel(NOTIF_CHANNEL_ID) == null) {
            val ch = NotificationChannel(
                NOTIF_CHANNEL_ID,
                "Reproducción de podcasts",
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "Controles de reproducción"
                enableLights(false)
                enableVibration(false)
                lightColor = Color.BLUE
                setShowBadge(false)
            }
            nm.createNotificationChannel(ch)
        }
    }

    /**
     * Fixed notification passed to startForeground. It has no playback controls and uses the same
     * NOTIF_ID as the PlayerNotificationManager.
     */
    private fun buildOngoingNotification(): Notification = NotificationCompat
        .Builder(this, NOTIF_CHANNEL_ID)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle(getString(R.string.app_name))
        .setContentText("Reproduciendo podcasts")
        .setContentIntent(
            PendingIntent.getActivity(
                this,
                0,
                Intent(this, MainActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
        )
        .setOngoing(true)
        .build()

    /**
     * Every controller gets the same session; after onDestroy this returns null.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

    override fun onDestroy() {
        // The notification is detached first, so it stops reading the player before the player is
        // released.
        notificationManager?.setPlayer(null)
        // The session is released before the player it wraps.
        mediaSession?.release()
        player?.release()
        mediaSession = null
        player = null
        super.onDestroy()
    }
}
