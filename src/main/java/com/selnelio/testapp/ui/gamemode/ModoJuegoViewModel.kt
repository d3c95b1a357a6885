/*
 * Runs a single-player quiz game: it builds one shuffled deck from the question banks of the
 * chosen audience mode, walks through it one question at a time, and tracks score, streak,
 * multiplier, level and a set of one-use lifelines as Compose state. Every restart or tournament
 * method first stores the seed, the forced audience mode and the tournament flag, and then calls
 * buildQuestions, which rebuilds the deck and resets all per-game state. answer moves forward
 * through nextQuestion. A normal game ends on a wrong answer, at the end of the deck, on timeUp,
 * or on any caught exception. In tournament mode a miss costs points instead, and the deck wraps
 * around. Best score, best level and maximum streak live in SharedPreferences: they are read once
 * in init and written by updateRecords.
 */
package com.selnelio.testapp.ui.gamemode

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import com.selnelio.testapp.data.MetroLinesQuestions
import com.selnelio.testapp.data.MetroPersonalityQuestions
import com.selnelio.testapp.data.MetroQuestions
import com.selnelio.testapp.data.PrlQuestions
import com.selnelio.testapp.data.PsychotechnicalQuestions
import com.selnelio.testapp.data.Questions
import com.selnelio.testapp.data.lineasEMTQuestions
import com.selnelio.testapp.ui.components.AppAudienceMode
import com.selnelio.testapp.ui.components.AppAudienceModeManager
import com.selnelio.testapp.ui.components.emtQuestions
import com.selnelio.testapp.ui.components.igualdadQuestions
import com.selnelio.testapp.ui.components.psychotechnicalQuestions
import kotlin.random.Random

class ModoJuegoViewModel(app: Application) : AndroidViewModel(app) {

    // ========== ESTADO ==========
    var questions by mutableStateOf<List<GameQuestion>>(emptyList())
        private set

    /**
     * Position in questions. In tournament mode it wraps back to 0 after the last question.
     */
    var currentIndex by mutableStateOf(0)
        private set

    var score by mutableStateOf(0)
        private set

    /**
     * Starts at 1 and rises by one only on a correct answer in answer. Skipped questions and
     * tournament misses leave it unchanged.
     */
    var level by mutableStateOf(1)
        private set

    /**
     * Option keys the UI should grey out for the current question. Fifty-fifty and a double-dip
     * miss add to it, and every move to a new question clears it.
     */
    var disabledOptions by mutableStateOf<Set<String>>(emptySet())
        private set

    var fiftyFiftyUsed by mutableStateOf(false)
        private set

    var directAnswerUsed by mutableStateOf(false)
        private set

    var changeQuestionUsed by mutableStateOf(false)
        private set

    var isGameOver by mutableStateOf(false)
        private set

    var streak by mutableStateOf(0)
        private set

    /**
     * Stays between 1 and 3, derived from streak in answer.
     */
    var multiplier by mutableStateOf(1)
        private set

    var extraTimeUsed by mutableStateOf(false)
        private set

    var audiencePollUsed by mutableStateOf(false)
        private set

    var doubleDipUsed by mutableStateOf(false)
        private set

    /**
     * While true, the next wrong answer is absorbed instead of being counted.
     */
    var doubleDipActive by mutableStateOf(false)
        private set

    var bestScore by mutableStateOf(0)
        private set
    var bestLevel by mutableStateOf(1)
        private set
    /**
     * Only compared against streak where a game ends, so a streak broken by a tournament miss
     * never reaches it.
     */
    var maxStreak by mutableStateOf(0)
        private set

    var correctCount by mutableStateOf(0)
        private set
    var wrongCount by mutableStateOf(0)
        private set

    // Semilla fija (null = semilla por hora actual)
    private var fixedSeed: Long? = null

    // Tipo de audiencia a forzar (null = usa AudienceMode persistido)
    private var forcedAudienceMode: AppAudienceMode? = null

    // Modo torneo diario: los fallos no terminan la partida
    private var tournamentMode = false

    /**
     * Records survive across games and app launches. buildQuestions never resets them.
     */
    private val prefs: SharedPreferences =
        app.getSharedPreferences("modo_juego_records", Context.MODE_PRIVATE)

    /**
     * Records load before the first deck is built, so a game over right away still compares
     * against stored values.
     */
    init {
        bestScore = prefs.getInt("bestScore", 0)
        bestLevel = prefs.getInt("bestLevel", 1)
        maxStreak = prefs.getInt("maxStreak", 0)
        buildQuestions()
    }

    // --- Robust execution wrapper to avoid crashes ---
    private fun safe(action: String, block: () -> Unit) {
        // Any Throwable, Errors included, is logged and turned into a game over rather than thrown
        // to the UI.
        try {
            block()
        } catch (t: Throwable) {
            Log.e("ModoJuego", "Error en $action", t)
            isGameOver = true
        }
    }

    // ========== CONSTRUCCIÓN DE PREGUNTAS ==========
    private fun buildQuestions() {
        safe("buildQuestions") {
            val allList = mutableListOf<GameQuestion>()

            // Determinar qué preguntas usar según AudienceMode (puede estar forzado)
            val mode = (forcedAudienceMode ?: AppAudienceModeManager.get(getApplication())) ?: AppAudienceMode.EMT

            // A forced mode wins over the persisted one, and EMT is the fallback when both are
            // null. Any other mode leaves the deck empty, so currentQuestion returns null and
            // answer does nothing.
            when (mode) {
                AppAudienceMode.EMT -> {
                    // The IDs of the EMT bank come from list position, for example "EMT-1". The
                    // CAP and METRO banks reuse each question's own id.
                    allList += emtQuestions.mapIndexed { idx, q ->
                        q.toGameQuestion("EMT-${idx + 1}", "EMT")
                    }

                    allList += psychotechnicalQuestions.mapIndexed { idx, q ->
                        q.toGameQuestion("PSY-${idx + 1}", "PSICOTÉCNICO")
                    }

                    allList += igualdadQuestions.mapIndexed { idx, q ->
                        q.toGameQuestion("IGUAL-${idx + 1}", "IGUALDAD/PRL")
                    }

                    allList += lineasEMTQuestions.mapIndexed { idx, q ->
                        q.toGameQuestion("LINEAS-EMT-${idx + 1}", "LÍNEAS EMT")
                    }

                    allList += Questions.questions.map { q ->
                        q.toGameQuestion("CAP-${q.id}", q.categoria)
                    }
                }

                AppAudienceMode.METRO -> {
                    allList += MetroQuestions.questions.map { q ->
                        q.toGameQuestion("METRO-${q.id}", "METRO")
                    }

                    allList += MetroLinesQuestions.questions.map { q ->
                        q.toGameQuestion("METRO-LINES-${q.id}", "LÍNEAS METRO")
                    }

                    allList += PrlQuestions.questions.map { q ->
                        q.toGameQuestion("PRL-${q.id}", "PRL")
                    }

                    allList += PsychotechnicalQuestions.questions.map { q ->
                        q.toGameQuestion("PSY-${q.id}", "PSICOTÉCNICO")
                    }

                    allList += MetroPersonalityQuestions.arcadeQuestions.map { q ->
                        q.toGameQuestion("PERS-${q.id}", "PERSONALIDAD")
                    }
                }

                else -> {
                    // Otros modos → no se carga ninguna pregunta
                }
            }

            // The same seed and the same bank contents give the same order every time, which is
            // what tournaments rely on. Without a seed, the current time in milliseconds is used.
            val seed = fixedSeed ?: System.currentTimeMillis()
            questions = allList.shuffled(Random(seed))

            // RESET estado — partida nueva
            currentIndex = 0
            // Only per-game state is reset here. fixedSeed, forcedAudienceMode and tournamentMode
            // carry over, so restart() replays the previous configuration.
            score = 0
            level = 1
            streak = 0
            multiplier = 1
            correctCount = 0
            wrongCount = 0

            disabledOptions = emptySet()
            fiftyFiftyUsed = false
            directAnswerUsed = false
            changeQuestionUsed = false
            extraTimeUsed = false
            audiencePollUsed = false
            doubleDipUsed = false
            doubleDipActive = false

            isGameOver = false
        }
    }

    /**
     * Returns null for an empty deck or an index past the end.
     */
    fun currentQuestion(): GameQuestion? = questions.getOrNull(currentIndex)

    // ========== RESPONDER ==========
    fun answer(optionKey: String) {
        // With no question, or after game over, a tap has no effect.
        val q = currentQuestion() ?: return
        if (isGameOver) return

        try {
            if (optionKey == q.correctKey) {
                correctCount++
                streak++
                multiplier = 1 + (streak / 3).coerceAtMost(2)
                // The multiplier follows the streak: streaks 1–2 give 1, 3–5 give 2, 6 and above
                // give 3. The third correct answer in a row therefore scores 10 × 2 = 20.
                score += 10 * multiplier
                level++

                disabledOptions = emptySet()
                doubleDipActive = false

                // level has already been incremented above, so a normal game that ends at the
                // deck's end saves the level that includes this answer.
                nextQuestion()
            } else {
                // The wrong key is disabled and the question stays in place. wrongCount, streak
                // and score are left unchanged.
                if (doubleDipActive) {
                    disabledOptions = disabledOptions + optionKey
                    doubleDipActive = false
                    return
                }

                // Counted in both modes, even when the tournament continues afterwards.
                wrongCount++

                if (tournamentMode) {
                    // En torneo el fallo penaliza y se pasa a la siguiente pregunta
                    streak = 0
                    multiplier = 1
                    // The penalty never takes the score below zero: a score of 3 becomes 0.
                    score = (score - 5).coerceAtLeast(0)
                    disabledOptions = emptySet()
                    doubleDipActive = false
                    nextQuestion(skipLevelIncrement = true)
                } else {
                    // Outside tournaments, the first wrong answer ends the game and saves the
                    // records.
                    if (streak > maxStreak) maxStreak = streak
                    isGameOver = true
                    updateRecords()
                }
            }
        } catch (t: Throwable) {
            Log.e("ModoJuego", "Error en answer", t)
            isGameOver = true
        }
    }

    fun useFiftyFifty() {
        if (fiftyFiftyUsed || isGameOver) return
        val q = currentQuestion() ?: return

        try {
            // Disables up to two wrong keys picked by the default unseeded Random, so a seeded
            // game can still differ here.
            val wrongs = q.options.map { it.first }
                .filter { it != q.correctKey }
                .shuffled()
                .take(2)
                .toSet()

            disabledOptions = disabledOptions + wrongs
            fiftyFiftyUsed = true
        } catch (t: Throwable) {
            Log.e("ModoJuego", "Error en useFiftyFifty", t)
            isGameOver = true
        }
    }

    fun useDirectAnswer() {
        if (directAnswerUsed || isGameOver) return
        val q = currentQuestion() ?: return

        try {
            // The flag is set before answering. answer then scores the question like any correct
            // reply, with the same streak, multiplier and level increases.
            directAnswerUsed = true
            answer(q.correctKey)
        } catch (t: Throwable) {
            Log.e("ModoJuego", "Error en useDirectAnswer", t)
            isGameOver = true
        }
    }

    fun useChangeQuestion() {
        if (changeQuestionUsed || isGameOver) return

        try {
            // Skips without scoring or changing the streak. On the last question of a normal game,
            // the skip itself ends the game.
            changeQuestionUsed = true
            nextQuestion(skipLevelIncrement = true)
        } catch (t: Throwable) {
            Log.e("ModoJuego", "Error en useChangeQuestion", t)
            isGameOver = true
        }
    }

    private fun nextQuestion(skipLevelIncrement: Boolean = false) {
        try {
            // Disabled options are cleared before the end-of-deck check, so a wrap in tournament
            // mode also starts clean.
            currentIndex++
            disabledOptions = emptySet()

            if (currentIndex >= questions.size) {
                if (tournamentMode) {
                    // 🔁 Se vuelve al inicio del mazo
                    currentIndex = 0
                    // no tocamos nivel ni score
                } else {
                    if (streak > maxStreak) maxStreak = streak
                    isGameOver = true
                    updateRecords()
                }
            }
        } catch (t: Throwable) {
            Log.e("ModoJuego", "Error en nextQuestion", t)
            isGameOver = true
        }
    }

    // ========== REINICIOS ==========
    fun restart() { safe("restart") { buildQuestions() } }

    /**
     * Turns tournament mode off and forgets any forced mode. The seed alone decides the order.
     */
    fun restartWithSeed(seed: Long) {
        safe("restartWithSeed") {
            tournamentMode = false
            fixedSeed = seed
            forcedAudienceMode = null  // usa AudienceMode persistido
            buildQuestions()
        }
    }

    /** Reinicia el juego forzando un AudienceMode concreto */
    fun restartWithSeed(seed: Long, audienceMode: AppAudienceMode) {
        safe("restartWithSeedWithMode") {
            tournamentMode = false
            fixedSeed = seed
            forcedAudienceMode = audienceMode
            buildQuestions()
        }
    }

    /**
     * Torneo diario: el mazo se reinicia al acabarse
     * seed = semilla fija para el orden de preguntas
     */
    fun startDailyTournament(seed: Long) {
        safe("startDailyTournament") {
            // The tournament flag must be set before buildQuestions, because answer and
            // nextQuestion read it for the rest of the game.
            tournamentMode = true
            fixedSeed = seed
            forcedAudienceMode = null  // usa AudienceMode persistido
            buildQuestions()
        }
    }

    /** Torneo diario forzando un AudienceMode concreto */
    fun startDailyTournament(seed: Long, audienceMode: AppAudienceMode) {
        safe("startDailyTournamentWithMode") {
            tournamentMode = true
            fixedSeed = seed
            forcedAudienceMode = audienceMode
            buildQuestions()
        }
    }

    /**
     * Ends the game even in a tournament, but records are saved only outside tournaments.
     * maxStreak is still updated in memory in both cases.
     */
    fun timeUp() {
        safe("timeUp") {
            if (streak > maxStreak) maxStreak = streak
            isGameOver = true
            if (!tournamentMode) updateRecords()
        }
    }

    /**
     * Callers update maxStreak before calling this. Score and level are compared here, and apply()
     * writes asynchronously.
     */
    private fun updateRecords() {
        if (score > bestScore) bestScore = score
        if (level > bestLevel) bestLevel = level
        prefs.edit()
            .putInt("bestScore", bestScore)
            .putInt("bestLevel", bestLevel)
            .putInt("maxStreak", maxStreak)
            .apply()
    }

    // ========== BONIFICADORES ==========
    fun useExtraTime() {
        if (extraTimeUsed || isGameOver) return
        // Only sets the flag; no timer value is changed here.
        try { extraTimeUsed = true } catch (t: Throwable) { Log.e("ModoJuego","Error en useExtraTime",t); isGameOver = true }
    }

    fun activateDoubleDip() {
        if (doubleDipUsed || isGameOver) return
        // Both flags are set together: the lifeline is spent as soon as it is armed, even if no
        // wrong answer follows.
        try { doubleDipActive = true; doubleDipUsed = true } catch (t: Throwable) { Log.e("ModoJuego","Error en activateDoubleDip",t); isGameOver = true }
    }

    fun generateAudiencePoll(): Map<String, Int> {
        if (audiencePollUsed || isGameOver) return emptyMap()
        val q = currentQuestion() ?: return emptyMap()

        var result: Map<String, Int> = emptyMap()
        try {
            val correct = q.correctKey
            // The upper bound is exclusive, so the correct option gets between 55 and 74 percent.
            val correctPercent = Random.nextInt(55, 75)
            val remaining = 100 - correctPercent

            val wrongOptions = q.options.map { it.first }.filter { it != correct }

            // Random weights between 0.5 and 1.5 split the remaining share unevenly among the
            // wrong options.
            val weights = wrongOptions.map { Random.nextDouble(0.5, 1.5) }
            val total = weights.sum()

            val percents = mutableMapOf<String, Int>()

            wrongOptions.forEachIndexed { index, opt ->
                val pct = (remaining * (weights[index] / total)).toInt()
                percents[opt] = pct
            }

            val sum = percents.values.sum()
            if (wrongOptions.isNotEmpty()) {
                val lastKey = wrongOptions.last()
                // The last wrong option absorbs the rounding gap. In the example above it goes
                // from 20 to 21, so the wrong options total 40 and the whole poll totals 100.
                percents[lastKey] = (percents[lastKey] ?: 0) + (remaining - sum)
            }

            audiencePollUsed = true
            // The correct key is inserted last, so the insertion-ordered map lists the wrong
            // options first.
            percents[correct] = correctPercent
            result = percents
        } catch (t: Throwable) {
            Log.e("ModoJuego","Error en generateAudiencePoll",t)
            isGameOver = true
            // A failed poll ends the game and returns no percentages.
            result = emptyMap()
        }
        return result
    }
}
