/*
 * Keeps each account's study statistics as one UserStats value stored as JSON in
 * SharedPreferences, under a key built from the signed-in Firebase user id or "anonymous". The
 * recording methods read the latest stored stats with getStats, build a changed copy and write it
 * back with saveStats, so nothing is held in memory between calls and the key is resolved anew on
 * every call. Session timing needs startAppSession before endAppSession, linked only by
 * activeSessionStartMs, where zero means no open session. Per-day counters are keyed by ISO date
 * strings, which the weekly and monthly views read back.
 */
package com.selnelio.testapp.data

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlin.math.max

class UserStatsManager(private val context: Context) {

    /**
     * All accounts share this one file and are told apart only by their key.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val gson = Gson()

    fun initializeStats() {
        // Writes defaults only when the current account has no record, so existing data is never
        // reset.
        if (!prefs.contains(statsKey())) {
            saveStats(UserStats())
        }
    }

    fun getStats(): UserStats {
        // A missing record returns defaults without storing them.
        val json = prefs.getString(statsKey(), null) ?: return UserStats()
        // Unparsable JSON also falls back to defaults, and the next save overwrites the bad
        // record.
        return runCatching { gson.fromJson(json, UserStats::class.java) }
            .getOrElse { UserStats() }
    }

    fun startAppSession() {
        val stats = getStats()
        // A session that is already open keeps its earlier start time, so repeated calls do not
        // shorten the measured time.
        if (stats.activeSessionStartMs > 0L) return

        saveStats(
            stats.copy(
                activeSessionStartMs = System.currentTimeMillis()
            )
        )
    }

    fun endAppSession() {
        val latestStats = getStats()
        val startMs = latestStats.activeSessionStartMs
        // With no open session there is nothing to record.
        if (startMs <= 0L) return

        // Integer division drops partial seconds, so 90,500 ms becomes 90 s; a clock set back
        // gives 0 rather than a negative value.
        val elapsedSeconds = ((System.currentTimeMillis() - startMs) / 1000L).coerceAtLeast(0L)
        val todayKey = todayKey()
        val dailyHistory = latestStats.dailyUsageHistorySeconds.toMutableMap()
        // The whole session is credited to the day it ends, even if it began the day before.
        dailyHistory[todayKey] = (dailyHistory[todayKey] ?: 0L) + elapsedSeconds

        saveStats(
            latestStats.copy(
                totalAppUsageSeconds = latestStats.totalAppUsageSeconds + elapsedSeconds,
                dailyUsageHistorySeconds = dailyHistory,
                activeSessionStartMs = 0L
            )
        )
    }

    fun recordQuestionAnswered(isCorrect: Boolean, audienceMode: String) {
        val stats = getStats()
        val today = todayKey()
        val questionHistory = stats.dailyQuestionHistory.toMutableMap()
        // Every answer counts toward today, whatever the mode.
        questionHistory[today] = (questionHistory[today] ?: 0) + 1

        saveStats(
            stats.copy(
                questionsAnswered = stats.questionsAnswered + 1,
                correctAnswers = stats.correctAnswers + if (isCorrect) 1 else 0,
                wrongAnswers = stats.wrongAnswers + if (!isCorrect) 1 else 0,
                emtQuestionsAnswered = stats.emtQuestionsAnswered + if (audienceMode == "EMT") 1 else 0,
                metroQuestionsAnswered = stats.metroQuestionsAnswered + if (audienceMode == "METRO") 1 else 0,
                dailyQuestionHistory = questionHistory
            )
        )
    }

    fun recordTestCompleted(scorePercent: Int, durationSeconds: Long) {
        val current = getStats()
        // The streak is worked out before lastStudyDate is moved to today, because updatedStreak
        // compares against the previous date.
        val updatedStreak = updatedStreak(current)

        saveStats(
            current.copy(
                testsCompleted = current.testsCompleted + 1,
                totalStudyTimeSeconds = current.totalStudyTimeSeconds + durationSeconds,
                currentStreak = updatedStreak,
                bestStreak = max(current.bestStreak, updatedStreak),
                bestScore = max(current.bestScore, scorePercent),
                lastStudyDate = todayKey()
            )
        )
    }

    fun setTopicProgress(completed: Int, pending: Int) {
        val current = getStats()
        saveStats(
            current.copy(
                topicsCompleted = completed.coerceAtLeast(0),
                topicsPending = pending.coerceAtLeast(0)
            )
        )
    }

    fun recordGameModePlayed() {
        val current = getStats()
        saveStats(current.copy(gameModeMatches = current.gameModeMatches + 1))
    }

    fun recordBombModePlayed() {
        val current = getStats()
        saveStats(current.copy(bombModeMatches = current.bombModeMatches + 1))
    }

    fun getAccuracyPercent(): Int {
        val stats = getStats()
        // Avoids dividing by zero before any answers exist.
        if (stats.questionsAnswered == 0) return 0
        // The result is cut down, not rounded: 2 correct of 3 gives 66.
        return ((stats.correctAnswers.toFloat() / stats.questionsAnswered.toFloat()) * 100f).toInt()
    }

    fun getAverageTestTimeSeconds(): Long {
        val stats = getStats()
        if (stats.testsCompleted == 0) return 0L
        // Integer division rounds down: 100 s over 3 tests gives 33.
        return stats.totalStudyTimeSeconds / stats.testsCompleted
    }

    fun getWeeklyEvolution(): List<Pair<String, Int>> {
        return lastDays(7).map { date ->
            val label = date.dayOfWeek.name.take(3)
            // Days with no answers show 0.
            val value = getStats().dailyQuestionHistory[date.toString()] ?: 0
            label to value
        }
    }

    fun getMonthlyEvolution(): List<Pair<String, Int>> {
        // The last four weeks, oldest first, each labelled by its first day and summing its days.
        val history = getStats().dailyQuestionHistory
        return lastDays(28).chunked(7).map { week ->
            val label = "${week.first().dayOfMonth}/${week.first().monthValue}"
            label to week.sumOf { history[it.toString()] ?: 0 }
        }
    }

    // Continues the streak when the last study day was yesterday, keeps it when it was today, otherwise restarts at 1.
    private fun updatedStreak(stats: UserStats): Int {
        val today = LocalDate.now()
        val lastDate = stats.lastStudyDate?.let {
            runCatching { LocalDate.parse(it) }.getOrNull()
        }

        return when {
            // A missing or unparsable last date starts a new streak.
            lastDate == null -> 1
            // Keeps the streak for further tests on the same day, and raises it to at least 1.
            lastDate == today -> max(stats.currentStreak, 1)
            lastDate == today.minusDays(1) -> stats.currentStreak + 1
            else -> 1
        }
    }

    private fun saveStats(stats: UserStats) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next getStats already sees the change.
        prefs.edit().putString(statsKey(), gson.toJson(stats)).apply()
    }

    private fun statsKey(): String {
        // While signed out, all activity goes to the shared "anonymous" record.
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: "anonymous"
        return "$STATS_PREFIX$uid"
    }

    /**
     * ISO format, such as "2024-03-05", in the device's default zone, matching the keys read by
     * lastDays and updatedStreak.
     */
    private fun todayKey(): String = LocalDate.now().toString()

    private fun lastDays(count: Long): List<LocalDate> {
        val today = LocalDate.now()
        // For 7 the offsets run 6 down to 0, giving the dates oldest first and ending with today.
        return (count - 1 downTo 0).map { offset -> today.minusDays(offset) }
    }

    companion object {
        private const val PREFS_NAME = "user_stats_prefs"
        private const val STATS_PREFIX = "stats_"

        fun formatDuration(seconds: Long): String {
            val days = seconds / 86_400
            // This is the total number of hours, not the remainder, but it is only used when days
            // is 0.
            val hours = seconds / 3_600
            val minutes = (seconds % 3_600) / 60

            // For 90,061 s this gives "1 d 1 h"; 3,720 s gives "1 h 2 min"; under a minute gives
            // "0 min".
            return when {
                days > 0 -> {
                    val remainingHours = (seconds % 86_400) / 3_600
                    if (remainingHours > 0) "$days d $remainingHours h" else "$days d"
                }
                hours > 0 -> if (minutes > 0) "$hours h $minutes min" else "$hours h"
                else -> "$minutes min"
            }
        }

        fun formatDate(timestamp: Long): String {
            // Zero or negative means the date was never set, which shows as "-".
            if (timestamp <= 0L) return "-"
            val date = Instant.ofEpochMilli(timestamp)
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
            return "${date.dayOfMonth}/${date.monthValue}/${date.year}"
        }
    }
}
