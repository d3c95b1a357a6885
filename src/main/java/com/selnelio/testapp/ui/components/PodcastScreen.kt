/*
 * Shows a Compose screen that downloads an RSS podcast feed, lists its episodes and hands a chosen
 * queue to a background playback service. A media controller connected to that service drives a
 * play/pause button and a seek bar. On first composition, refresh launches fetchIvooxFeed on the
 * IO dispatcher and writes the channel title, episode list, loading flag and error text into state
 * the screen owns. Starting playback goes through requestAndStart, which on API 33 and above may
 * first ask for the notification permission and store the chosen index in pendingStartIndex so the
 * launcher callback can start the same episode later. Playback position is polled every 500 ms,
 * and the isSeeking and seekMs states keep a slider drag from being overwritten by that poll.
 */
package com.selnelio.testapp.ui.components

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Xml
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Podcasts
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import androidx.navigation.NavController
import com.selnelio.testapp.media.PodcastPlaybackService
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser

// Canal del podcast EMT (iVoox)
private const val IVOOX_CHANNEL_URL =
    "https://www.ivoox.com/podcast-temario-emt-madrid_sq_f13160640_1.html"
/**
 * Concatenated into IVOOX_FEED_URL, so the feed address follows from this id.
 */
private const val IVOOX_PODCAST_ID = 13160640
private const val IVOOX_FEED_URL =
    "https://feeds.ivoox.com/feed_fg_f" + IVOOX_PODCAST_ID + "_filtro_1.xml"

/**
 * Renders a millisecond count as minutes:seconds with seconds padded to two digits, clamping
 * negatives to zero first. Example: 125000 ms gives 125 s, so 2:05; 3725000 ms gives 62:05 because
 * minutes are not split into hours; -500 gives 0:00.
 */
private fun formatMs(ms: Long): String {
    val totalSeconds = (ms.coerceAtLeast(0L) / 1000L)
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return "%d:%02d".format(minutes, seconds)
}

/**
 * Connects a MediaController to PodcastPlaybackService and returns it. It returns null until the
 * asynchronous build finishes, and also when the token can't be made or the build fails. Because
 * the result lives in a mutable state, the calling composable recomposes once the controller
 * arrives.
 */
@Composable
private fun rememberPodcastController(): MediaController? {
    val context = LocalContext.current
    val controllerState = remember { mutableStateOf<MediaController?>(null) }

    // The token is remembered per context, and runCatching turns any exception from building it
    // into null so the effect below takes its empty branch.
    val token = remember(context) {
        runCatching {
            SessionToken(
                context,
                ComponentName(context, PodcastPlaybackService::class.java)
            )
        }.getOrNull()
    }

    // Keyed on the token, so a new token disposes the previous effect and builds a fresh
    // controller.
    DisposableEffect(token) {
        if (token == null) {
            controllerState.value = null
            onDispose { }
        } else {
            // buildAsync returns a future whose listener runs on the main executor, so the state
            // write happens on the main thread, and a failing future.get() becomes null rather
            // than an exception.
            val future = MediaController.Builder(context, token).buildAsync()
            future.addListener({
                controllerState.value = runCatching { future.get() }.getOrNull()
            }, ContextCompat.getMainExecutor(context))

            // The effect lambda has to end with a disposable result, and this object is it; it
            // receives the effect scope and the state holding the controller.
            PodcastControllerDisposer(this, controllerState)
        }
    }

    // Reading the state here subscribes the caller, so the first value is null and a later
    // recomposition delivers the connected controller.
    return controllerState.value
}

// Nombre de etiqueta sin prefijo de espacio de nombres y en minúsculas
private fun tagName(raw: String): String = raw.substringAfter(':').lowercase(Locale.ROOT)

// Descarga y analiza el feed RSS; ante cualquier fallo devuelve (null, lista vacía)
private suspend fun fetchIvooxFeed(feedUrl: String): Pair<String?, List<IvooxEpisode>> =
    withContext(Dispatchers.IO) {
        try {
            val connection = URL(feedUrl).openConnection() as HttpURLConnection
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Android) EMTTest")
            // Connect and read each time out after 10 seconds; hitting either throws and is caught
            // below, giving an empty result.
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.instanceFollowRedirects = true
            connection.inputStream.use { stream ->
                val parser = Xml.newPullParser()
                // With namespace processing off, names keep their prefix, such as itunes:duration,
                // and tagName strips it before matching.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                // Passing null as the encoding lets the parser detect it from the stream.
                parser.setInput(stream, null)
                val episodes = mutableListOf<IvooxEpisode>()
                var eventType = parser.eventType
                // The current item's fields are plain variables reset at every item start, so
                // values from one item never leak into the next.
                var channelTitle: String? = null
                var audioUrl: String? = null
                var title: String? = null
                var link: String? = null
                var duration: String? = null
                var pubDate: String? = null
                var inItem = false
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    when (eventType) {
                        XmlPullParser.START_TAG -> {
                            // Matching is on the lowercase local name, so pubDate and a prefixed
                            // duration tag both reach their branches here.
                            when (tagName(parser.name)) {
                                "item" -> {
                                    audioUrl = null
                                    title = null
                                    link = null
                                    duration = null
                                    pubDate = null
                                    // inItem is what separates episode titles from titles outside
                                    // any item.
                                    inItem = true
                                }
                                "title" -> {
                                    // nextText reads the element's text and leaves the parser on
                                    // its end tag; if it throws, for example on an element with
                                    // child elements, the value becomes null instead of aborting
                                    // the whole feed.
                                    val text = runCatching { parser.nextText() }.getOrNull()
                                    // Outside an item only the first non-blank title is kept, so
                                    // later titles outside items do not replace it.
                                    if (inItem) {
                                        title = text
                                    } else if (!text.isNullOrBlank() && channelTitle == null) {
                                        channelTitle = text
                                    }
                                }
                                "enclosure" -> if (inItem) {
                                    // The url attribute is looked up with a null namespace first
                                    // and an empty one second; if both miss, audioUrl stays null
                                    // and the item is dropped at its end tag.
                                    audioUrl = parser.getAttributeValue(null, "url")
                                        ?: parser.getAttributeValue("", "url")
                                }
                                "link" -> if (inItem) {
                                    link = runCatching { parser.nextText() }.getOrNull()
                                }
                                "duration" -> if (inItem) {
                                    duration = runCatching { parser.nextText() }.getOrNull()
                                }
                                "pubdate" -> if (inItem) {
                                    pubDate = runCatching { parser.nextText() }.getOrNull()
                                }
                            }
                        }
                        XmlPullParser.END_TAG -> {
                            // An item is only committed on its own end tag while inItem is set.
                            if (tagName(parser.name) == "item" && inItem) {
                                val cleanTitle = title?.trim() ?: ""
                                // An item needs both a non-blank enclosure URL and a non-blank
                                // trimmed title, while link, duration and pubDate may be null.
                                // Example: an item with a title but no enclosure is skipped.
                                if (!audioUrl.isNullOrBlank() && cleanTitle.isNotBlank()) {
                                    episodes.add(IvooxEpisode(cleanTitle, audioUrl, link, duration, pubDate))
                                }
                                inItem = false
                            }
                        }
                    }
                    // Advances one event per loop; after nextText the current event is that
                    // element's end tag, so this call continues past it.
                    eventType = parser.next()
                }
                // Duplicates by audio URL are dropped, keeping the first. This matters because the
                // episode list uses audioUrl as its LazyColumn key, and Compose rejects duplicate
                // keys.
                channelTitle to episodes.distinctBy { it.audioUrl }
            }
        } catch (e: Throwable) {
            // Any failure in connecting, reading or parsing, errors included, also discards the
            // episodes parsed so far.
            null to emptyList()
        }
    }

/**
 * Several states are kept both as holder objects and as delegated vars, so the holders can be
 * passed to helper composables and lambdas while the vars serve reads and writes in this body.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PodcastScreen(navController: NavController? = null) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val mediaController = rememberPodcastController()

    val channelTitleState = remember { mutableStateOf<String?>(null) }
    var channelTitle by channelTitleState
    val episodesState = remember { mutableStateOf<List<IvooxEpisode>>(emptyList()) }
    var episodes by episodesState
    val isLoadingState = remember { mutableStateOf(false) }
    var isLoading by isLoadingState
    val errorState = remember { mutableStateOf<String?>(null) }
    var error by errorState
    // Written only when a start has to wait for the permission dialog; the launcher callback reads
    // it.
    var pendingStartIndex by remember { mutableIntStateOf(0) }

    // Progreso real del episodio reproduciéndose (sincronizado con el MediaController)
    var positionMs by remember { mutableLongStateOf(0L) }
    // Zero means the duration is unknown, which disables the slider.
    var durationMs by remember { mutableLongStateOf(0L) }
    // True while the user drags the slider; the poll then leaves seekMs alone so the thumb follows
    // the finger.
    val isSeekingState = remember { mutableStateOf(false) }
    var isSeeking by isSeekingState
    // The slider's shown value: the polled position when idle, the dragged position while seeking.
    val seekMsState = remember { mutableLongStateOf(0L) }
    var seekMs by seekMsState

    // Solicita POST_NOTIFICATIONS en API 33+ antes de arrancar el foreground service
    val notificationPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { _ ->
        // This runs when the permission result arrives, so it uses the index saved in
        // pendingStartIndex instead of the one clicked, which was captured before the dialog
        // opened. A denial only hides the notification: playback starts either way.
        startBackgroundPlayback(context, episodes, pendingStartIndex)
    }

    // Carga episodios reales del canal iVoox
    LaunchedEffect(Unit) {
        // Runs once when the screen enters composition. The lambdas write this screen's state, and
        // the work runs in the remembered scope, which is cancelled when the screen leaves
        // composition.
        refresh(coroutineScope, { isLoading = it }, { error = it }, { channelTitle = it }, { episodes = it })
    }

    // Poll ligero del progreso del reproductor para la barra
    LaunchedEffect(mediaController) {
        // The loop stops only when the effect is cancelled, which happens when mediaController
        // changes or the screen leaves composition; a new key starts a fresh loop.
        while (true) {
            if (mediaController != null) {
                positionMs = runCatching { mediaController.currentPosition.coerceAtLeast(0L) }
                    .getOrDefault(0L)
                // C.TIME_UNSET means the player does not know the duration yet, so it maps to 0.
                // Example: a stream still preparing reports TIME_UNSET, durationMs becomes 0 and
                // sliderMaxMs becomes 1.
                val reportedDuration = runCatching { mediaController.duration }.getOrDefault(0L)
                durationMs = if (reportedDuration != C.TIME_UNSET) reportedDuration.coerceAtLeast(0L) else 0L
                if (!isSeeking) {
                    seekMs = positionMs
                }
            } else {
                // With no controller all progress values drop to zero, except seekMs during a
                // drag.
                positionMs = 0L
                durationMs = 0L
                if (!isSeeking) seekMs = 0L
            }
            delay(500)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Podcast EMT") },
                navigationIcon = { NavigationIconContent(navController)() },
                actions = {
                    if (episodes.isEmpty() || error != null) {
                        // Actions appear only while there are no episodes or an error is set; the
                        // helper gets the state holders themselves rather than snapshots of their
                        // values.
                        TopBarActionsContent(coroutineScope, isLoadingState, errorState, channelTitleState, episodesState)(this)
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // ===== Controles nativos de reproducción (play/pausa + barra de progreso) =====
            // Read here, so the polled duration also recomposes this check (the controller's own
            // state is not observable).
            val sliderEnabled = durationMs > 0L
            // coerceAtLeast(1) keeps the value range non-empty when the duration is unknown; with
            // durationMs 0 the range is 0..1 and the value is 0.
            val sliderMaxMs = durationMs.coerceAtLeast(1L)
            // The player card shows only when a controller exists and either has media items or is
            // not idle.
            if (mediaController != null && (mediaController.mediaItemCount > 0 || mediaController.playbackState != Player.STATE_IDLE)) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surface
                    )
                ) {
                    Column(
                        modifier = Modifier.padding(12.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The click handler is built by a helper that receives the controller
                            // and this row's scope.
                            IconButton(onClick = PlayPauseOnClick(mediaController, this)) {
                                PlayPauseIconContent(mediaController)()
                            }
                            // While dragging, the time label shows the dragged position instead of
                            // the polled one.
                            Text(
                                text = "${formatMs(if (isSeeking) seekMs else positionMs)} / ${formatMs(durationMs)}",
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        // The value is clamped to 0..durationMs, so a stale seekMs left from a
                        // longer episode cannot fall outside the range.
                        Slider(
                            value = seekMs.coerceIn(0L, durationMs).toFloat(),
                            onValueChange = SeekSliderOnValueChange(sliderEnabled, sliderMaxMs, isSeekingState, seekMsState),
                            onValueChangeFinished = SeekCommitOnClick(sliderEnabled, mediaController, this, sliderMaxMs, seekMsState, isSeekingState),
                            enabled = sliderEnabled,
                            valueRange = 0f..sliderMaxMs.toFloat(),
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }

            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surface
                )
            ) {
                Column(
                    modifier = Modifier.padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        text = channelTitle ?: "Podcast EMT",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Starts the whole queue from index 0, through the same permission path as
                        // a single episode.
                        Button(onClick = {
                            requestAndStart(context, notificationPermissionLauncher, { pendingStartIndex = it }, episodes, 0)
                        }) {
                            Text("Reproducir todo")
                        }
                        // Opens the channel page through openUrl, which reports failures as
                        // toasts.
                        OutlinedButton(onClick = { openUrl(context, IVOOX_CHANNEL_URL) }) {
                            Text("Abrir en iVoox")
                        }
                    }
                }
            }

            if (isLoading) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }

            if (error != null) {
                Text(text = error!!, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            }

            // ===== Lista de episodios reales =====
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                item {
                    Text(
                        text = "Episodios",
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                // Items are keyed by audioUrl, which fetchIvooxFeed has made unique.
                items(episodes, key = { it.audioUrl }) { item ->
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // indexOf gives the item's position in the current list; a missing
                                // item (-1) would be clamped to 0 and start from the first
                                // episode.
                                requestAndStart(context, notificationPermissionLauncher, { pendingStartIndex = it }, episodes, episodes.indexOf(item).coerceAtLeast(0))
                            },
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.surface,
                            contentColor = MaterialTheme.colorScheme.onSurface
                        )
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            Icon(Icons.Filled.Podcasts, contentDescription = null, modifier = Modifier.size(18.dp))
                            Column(modifier = Modifier.weight(1f)) {
                                Text(item.title, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium, maxLines = 2)
                                // The duration line appears only when the feed supplied one, and
                                // its text is shown as the feed delivered it.
                                item.duration?.let { duration ->
                                    Text(
                                        text = duration,
                                        style = MaterialTheme.typography.labelSmall,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant
                                    )
                                }
                            }
                            Icon(Icons.Filled.PlayArrow, contentDescription = "Reproducir")
                        }
                    }
                }
            }
        }
    }
}

/**
 * Starts the playback service with the whole list as its queue. The URL and title lists are built
 * in the same order, so position i in both is episode i.
 */
private fun startBackgroundPlayback(
    context: Context,
    episodes: List<IvooxEpisode>,
    index: Int
) {
    // With nothing loaded, it shows a toast instead of starting the service.
    if (episodes.isEmpty()) {
        Toast.makeText(context, "No hay episodios disponibles todavía.", Toast.LENGTH_SHORT).show()
        return
    }
    val audioUrls = ArrayList(episodes.map { it.audioUrl })
    val titles = ArrayList(episodes.map { it.title })
    // The index is clamped into the list. Example: index 7 with 5 episodes becomes 4, and -2
    // becomes 0.
    val safeIndex = index.coerceIn(0, audioUrls.lastIndex)
    PodcastPlaybackService.startWithQueue(
        context,
        audioUrls,
        titles,
        safeIndex
    )
}

/**
 * Starts playback at once unless the notification permission must be asked for first.
 */
private fun requestAndStart(
    context: Context,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    onPendingIndex: (Int) -> Unit,
    episodes: List<IvooxEpisode>,
    index: Int
) {
    // Below API 33 there is no runtime notification permission, so the check is skipped and
    // playback starts directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
        PackageManager.PERMISSION_GRANTED
    ) {
        // The index is saved before launching because the result arrives later in the launcher's
        // callback, which has no access to this call's arguments.
        onPendingIndex(index)
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        return
    }
    startBackgroundPlayback(context, episodes, index)
}

/**
 * Runs one load in the given scope and reports through callbacks in a fixed order. Loading is
 * switched on and the error cleared, then the title and episodes are published, an error message
 * is set if the list is empty, and loading is switched off.
 */
internal fun refresh(
    scope: CoroutineScope,
    onLoading: (Boolean) -> Unit,
    onError: (String?) -> Unit,
    onTitle: (String?) -> Unit,
    onEpisodes: (List<IvooxEpisode>) -> Unit
) {
    scope.launch {
        onLoading(true)
        onError(null)
        // The "podcast.feed.url" setting points the feed at another server (the local stand-in).
        val result = fetchIvooxFeed(System.getProperty("podcast.feed.url") ?: IVOOX_FEED_URL)
        onTitle(result.first)
        onEpisodes(result.second)
        // An empty list counts as a failure even when the feed parsed but had no valid items.
        if (result.second.isEmpty()) {
            onError("No se pudieron cargar episodios. Revisa la conexión.")
        }
        onLoading(false)
    }
}

/**
 * Opens a URL with ACTION_VIEW, reporting failures as toasts instead of throwing.
 */
internal fun openUrl(context: Context, url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            // FLAG_ACTIVITY_NEW_TASK allows starting the activity from a context that is not an
            // activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ContextCompat.startActivity(context, intent, null)
    } catch (e: ActivityNotFoundException) {
        // ActivityNotFoundException means no app handles the URL. It is caught first because the
        // later Throwable catch would also match it.
        Toast.makeText(context, "Instala un navegador para abrir el enlace", Toast.LENGTH_SHORT).show()
    } catch (e: Throwable) {
        Toast.makeText(context, "No se puede abrir el enlace", Toast.LENGTH_SHORT).show()
    }
}

/**
 * These read and write the seek state holders directly, for callers that have the holders but not
 * the delegated variables.
 */
internal fun getSeekMs(seekMs: MutableLongState): Long = seekMs.longValue
internal fun setSeekMs(seekMs: MutableLongState, value: Long) { seekMs.longValue = value }
internal fun setIsSeeking(isSeeking: MutableState<Boolean>, value: Boolean) { isSeeking.value = value }
