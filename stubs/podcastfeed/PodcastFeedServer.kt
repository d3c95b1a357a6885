// Stand-in for the podcast feed's server, which can't be reached here: a small local HTTP server
// (JDK com.sun.net.httpserver, 127.0.0.1, a free port) serving an RSS feed of three episodes and
// their short audio files (10 s of silent MP3). start() also sets the "podcast.feed.url" setting
// that points PodcastScreen at it; whatever runs the app (the tests, the start command) calls it.
package podcastfeed

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

object PodcastFeedServer {
    private var server: HttpServer? = null

    private val titles = listOf(
        "Tema 1: El Reglamento de Viajeros",
        "Tema 2: Seguridad vial y conducción eficiente",
        "Tema 3: Atención al cliente en el autobús"
    )

    /** Starts the server once and returns the feed's address. */
    @Synchronized
    fun start(): String {
        val srv = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also {
            it.createContext("/feed.xml") { ex -> reply(ex, "application/rss+xml", feed(base(it)).toByteArray()) }
            it.createContext("/audio/") { ex -> reply(ex, "audio/mpeg", silentMp3(10)) }
            it.start()
            server = it
        }
        val url = base(srv) + "/feed.xml"
        System.setProperty("podcast.feed.url", url)
        return url
    }

    private fun base(srv: HttpServer) = "http://127.0.0.1:${srv.address.port}"

    private fun feed(base: String) = buildString {
        append("""<?xml version="1.0" encoding="UTF-8"?><rss version="2.0" xmlns:itunes="http://www.itunes.com/dtds/podcast-1.0.dtd"><channel><title>Podcast Temario EMT Madrid</title>""")
        titles.forEachIndexed { i, title ->
            val n = i + 1
            append("<item><title>$title</title><link>$base/episodio/$n</link>")
            append("""<enclosure url="$base/audio/$n.mp3" type="audio/mpeg" length="159711"/>""")
            append("<itunes:duration>00:10</itunes:duration><pubDate>Mon, 0$n Dec 2026 08:00:00 +0000</pubDate></item>")
        }
        append("</channel></rss>")
    }

    // MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, mono: frames of 417 bytes whose empty data is silence.
    private fun silentMp3(seconds: Int): ByteArray {
        val frame = ByteArray(417).also { byteArrayOf(-1, -5, -112, -60).copyInto(it) }
        return ByteArray(417 * (seconds * 44100 / 1152)).also { out ->
            for (i in out.indices step 417) frame.copyInto(out, i)
        }
    }

    private fun reply(ex: HttpExchange, type: String, body: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(200, body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }
}
