/*
 * Runs a quiz mini-game in which the player must eliminate every wrong option without ever tapping
 * the correct one. ensureInitialized must run first: it loads the saved records and, off the main
 * thread, builds the question list for the current audience mode plus five per-category option
 * pools. startNewRun, startNextRound and continueAfterExplosion each go through startRoundAsync,
 * which picks a question while avoiding recent repeats, assembles its options on a background
 * dispatcher and then starts the countdown. Taps and the timer end a round in defuse or explode,
 * which update score, lives and the persisted records.
 */
package com.selnelio.testapp.ui.gamemode

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BombModeViewModel : ViewModel() {

    // The default generator is thread-safe: questions are picked on Main while options are built on
    // Dispatchers.Default.
    private val rng: Random = Random

    /**
     * Becomes true once the preferences have been opened and the best scores read; it never goes
     * back to false.
     */
    var initialized: Boolean by mutableStateOf(false)
        private set
    private var prefs: SharedPreferences? = null

    /**
     * Replaced as a whole on Main when preparation finishes, so a round never sees a half-built
     * list.
     */
    private var baseQuestions: List<BombBaseQuestion> = emptyList()
    /**
     * One pool per category index 0..4, matching the category numbers assigned in
     * buildBaseQuestions; each starts empty until preparation completes.
     */
    private var optionPools: List<List<String>> = List(5) { emptyList() }
    var prepared: Boolean by mutableStateOf(false)
        private set
    private var preparing: Boolean by mutableStateOf(false)
    /**
     * Records which mode the current datasets belong to, so a later mode change triggers a
     * rebuild.
     */
    private var preparedMode: AppAudienceMode? = null

    var roundLoading: Boolean by mutableStateOf(false)
        private set

    var timedMode: Boolean by mutableStateOf(true)
        private set

    var status: BombStatus by mutableStateOf(BombStatus.Playing)
        private set

    var round: Int by mutableStateOf(1)
        private set

    var config: BombRoundConfig by mutableStateOf(configForRound(1))
        private set

    var questionText: String by mutableStateOf("")
        private set

    var questionSource: String by mutableStateOf("")
        private set

    var correctAnswerText: String by mutableStateOf("")
        private set

    var explanationText: String by mutableStateOf("")
        private set

    var options: List<BombOption> by mutableStateOf(emptyList())
        private set

    /**
     * Indices into options that the player has already removed; it is reset to empty whenever a
     * new option list is published.
     */
    var eliminated: Set<Int> by mutableStateOf(emptySet())
        private set

    var remainingMs: Long by mutableStateOf(0L)
        private set

    var totalMs: Long by mutableStateOf(0L)
        private set

    var score: Int by mutableStateOf(0)
        private set

    var roundsCleared: Int by mutableStateOf(0)
        private set

    var taps: Int by mutableStateOf(0)
        private set

    var wrongEliminations: Int by mutableStateOf(0)
        private set

    /**
     * Monotonic clock reading taken at the start of each run, so wall-clock changes do not affect
     * it.
     */
    var startElapsedMs: Long by mutableStateOf(SystemClock.elapsedRealtime())
        private set

    var bestRoundsCleared: Int by mutableStateOf(0)
        private set

    var bestScore: Int by mutableStateOf(0)
        private set

    // Batería: el jugador empieza con 3 intentos. Cada "boom" pierde 1.
    // Si la batería llega a 0, Game Over.
    var lives: Int by mutableStateOf(3)
        private set

    // Vidas restantes tras la última explosión (para feedback en la UI).
    var lastExplosionRemainingLives: Int? by mutableStateOf(null)
        private set

    private var timerJob: Job? = null
    private var roundJob: Job? = null

    // Evitar repetición fuerte: pregunta + respuesta correcta recientes (normalizadas).
    private val recentQuestionKeys = ArrayDeque<String>()
    /**
     * Each deque keeps insertion order for eviction, and the matching set gives constant-time
     * membership checks; rememberRecent keeps each pair in step.
     */
    private val recentCorrectKeys = ArrayDeque<String>()
    private val recentQuestionSet = HashSet<String>()
    private val recentCorrectSet = HashSet<String>()

    /**
     * The preferences are opened only on the first call, but the mode check runs on every call, so
     * calling this again after the audience mode changes rebuilds the datasets. If no mode is
     * stored, EMT is used.
     */
    fun ensureInitialized(context: Context) {
        val app = context.applicationContext
        if (!initialized) {
            prefs = app.getSharedPreferences("bomb_mode_records", Context.MODE_PRIVATE)
            bestRoundsCleared = prefs?.getInt("bestRoundsCleared", 0) ?: 0
            bestScore = prefs?.getInt("bestScore", 0) ?: 0
            initialized = true
        }

        val currentMode = AppAudienceModeManager.get(app)
            ?: AppAudienceMode.EMT

        // Si ya está preparado para el MISMO modo, no rehacer.
        if (prepared && preparedMode == currentMode) return

        // Si ya estamos preparando, no duplicar.
        if (preparing) return

        // Si cambia el modo, reseteamos dataset y estado.
        prepared = false
        // preparing is set before the launch so that a second call made while the build is running
        // returns early instead of starting another one.
        preparing = true
        preparedMode = currentMode

        // Preparar datasets fuera del hilo principal.
        viewModelScope.launch(Dispatchers.Default) {
            val built = buildBaseQuestions(currentMode)
            val pools = buildOptionPools(built)
            withContext(Dispatchers.Main) {
                baseQuestions = built
                optionPools = pools
                // An empty build leaves prepared false, so every start method refuses to run for
                // that mode.
                prepared = built.isNotEmpty()
                preparing = false
            }
        }
    }

    /**
     * Resets all per-run counters, lives back to 3 and the repeat history, then starts round 1.
     * Without an argument it keeps the current timed setting. It does nothing until both the
     * records and the datasets are ready.
     */
    fun startNewRun(timed: Boolean = timedMode) {
        if (!initialized) return
        if (!prepared) return
        timedMode = timed
        timerJob?.cancel()

        status = BombStatus.Playing
        round = 1
        config = configForRound(round)
        score = 0
        roundsCleared = 0
        taps = 0
        wrongEliminations = 0
        lives = 3
        lastExplosionRemainingLives = null
        correctAnswerText = ""
        explanationText = ""

        // Reset “repetición” por run.
        recentQuestionKeys.clear()
        recentCorrectKeys.clear()
        recentQuestionSet.clear()
        recentCorrectSet.clear()
        startElapsedMs = SystemClock.elapsedRealtime()

        startRoundAsync()
    }

    /**
     * Allowed only after a non-final explosion while lives remain. The round number and config
     * stay the same and only a new question is drawn.
     */
    fun continueAfterExplosion() {
        if (status != BombStatus.Exploded) return
        if (lives <= 0) return
        if (!prepared) return
        lastExplosionRemainingLives = null
        // Repetir misma ronda con nueva pregunta.
        status = BombStatus.Playing
        startRoundAsync()
    }

    /**
     * Advances only from Defused, so a second call or a call during play cannot skip a round.
     */
    fun startNextRound() {
        if (status != BombStatus.Defused) return
        if (!prepared) return
        status = BombStatus.Playing
        round += 1
        config = configForRound(round)
        startRoundAsync()
    }

    /**
     * Taps are ignored outside Playing and on already-eliminated options. The tap counter rises
     * before the index is checked, so an out-of-range index is still counted.
     */
    fun onOptionTapped(index: Int) {
        if (status != BombStatus.Playing) return
        if (index in eliminated) return

        taps += 1
        val opt = options.getOrNull(index) ?: return

        // Tapping the correct answer is the losing move here.
        if (opt.isCorrect) {
            explode()
            return
        }

        eliminated = eliminated + index
        wrongEliminations += 1
        score += 10
        // Each wrong option removed adds 10 points and, when timed, one second to the clock.
        if (timedMode) addTimeBonus(seconds = 1)

        // The round is won once every non-correct index is in eliminated. For example, with four
        // options and one correct, the third wrong tap defuses.
        val allEliminated = options.indices.all { idx ->
            val o = options[idx]
            o.isCorrect || (idx in eliminated)
        }
        if (allEliminated) {
            defuse()
        }
    }

    /**
     * Cancelling the timer first stops it from firing timeUp after the round is won. The bonus
     * grows with the round: round 3 adds 100 + 15 = 115. New bests are stored with
     * SharedPreferences.apply, which writes asynchronously.
     */
    private fun defuse() {
        timerJob?.cancel()
        status = BombStatus.Defused

        score += 100 + (round * 5)
        roundsCleared = max(roundsCleared, round)
        if (roundsCleared > bestRoundsCleared) {
            bestRoundsCleared = roundsCleared
            prefs?.edit()?.putInt("bestRoundsCleared", bestRoundsCleared)?.apply()
        }
        if (score > bestScore) {
            bestScore = score
            prefs?.edit()?.putInt("bestScore", bestScore)?.apply()
        }
    }

    /**
     * Lives drop by one and are clamped at zero. Reaching zero ends the run with GameOver, and
     * otherwise the player can continue. Records are saved here too, because a run can end without
     * a final defuse.
     */
    private fun explode() {
        timerJob?.cancel()
        // Una vida menos por explosión.
        if (lives > 0) {
            lives = (lives - 1).coerceAtLeast(0)
            lastExplosionRemainingLives = lives
        }
        status = if (lives <= 0) BombStatus.GameOver else BombStatus.Exploded
        if (roundsCleared > bestRoundsCleared) {
            bestRoundsCleared = roundsCleared
            prefs?.edit()?.putInt("bestRoundsCleared", bestRoundsCleared)?.apply()
        }
        if (score > bestScore) {
            bestScore = score
            prefs?.edit()?.putInt("bestScore", bestScore)?.apply()
        }
    }

    private fun timeUp() {
        // “Tiempo” = explosiona (igual que fallar).
        explode()
    }

    /**
     * Cancelling roundJob stops a slower build from an earlier round from overwriting this round's
     * state. The placeholder text and empty options are shown while roundLoading is true.
     */
    private fun startRoundAsync() {
        if (!prepared) return
        roundJob?.cancel()
        timerJob?.cancel()

        roundLoading = true
        options = emptyList()
        eliminated = emptySet()
        totalMs = 0L
        remainingMs = 0L
        questionText = "Cargando…"
        questionSource = ""
        correctAnswerText = ""
        explanationText = ""

        // The question is picked on the caller's thread, because the recent-key deques are only
        // touched from Main. timedMode and config are captured before launch, so a later
        // change cannot affect this round.
        val base = randomBaseQuestion()
        val timed = timedMode
        val cfg = config

        // viewModelScope runs on the main dispatcher, so the state assignments after withContext
        // happen on Main.
        roundJob = viewModelScope.launch {
            val data = withContext(Dispatchers.Default) {
                buildRoundData(base, cfg, timed)
            }

            questionText = data.questionText
            questionSource = data.source
            correctAnswerText = data.correctText
            explanationText = data.explanationText
            options = data.options
            eliminated = emptySet()
            roundLoading = false

            // The timer starts only after the options are visible, so the player never loses time
            // while the round is loading.
            if (timed) startTimer(data.timeSec)
            else {
                timerJob?.cancel()
                totalMs = 0L
                remainingMs = 0L
            }
        }
    }

    /**
     * Immutable result of the background build. timeSec is 0 for untimed rounds.
     */
    private data class RoundData(
        val questionText: String,
        val source: String,
        val correctText: String,
        val explanationText: String,
        val options: List<BombOption>,
        val timeSec: Int
    )

    /**
     * Uses the question's own wrong options first and fills any shortfall from the pools. For
     * example, with optionCount 6 and a base question that has three usable wrong options,
     * wrongNeeded is 5, fromBase holds 3 and pickWrongOptions is asked for 2. There is always at
     * least one wrong slot, and the correct answer is then shuffled in among them.
     */
    private fun buildRoundData(base: BombBaseQuestion, cfg: BombRoundConfig, timed: Boolean): RoundData {
        val correct = base.correctText
        val wrongNeeded = (cfg.optionCount - 1).coerceAtLeast(1)

        val fromBase = base.options
            .asSequence()
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .filter { it.normalizeOption() != correct.normalizeOption() }
            .distinct()
            .toList()
            .shuffled(rng)
            .take(wrongNeeded)

        val remaining = (wrongNeeded - fromBase.size).coerceAtLeast(0)
        val generated = if (remaining > 0) {
            pickWrongOptions(
                questionText = base.questionText,
                correctText = correct,
                count = remaining,
                similarityBias = cfg.similarityBias,
                preferredCategory = base.category,
                excluded = (fromBase + correct).map { it.normalizeOption() }.toSet()
            )
        } else emptyList()

        val wrongOptions = (fromBase + generated).distinct().take(wrongNeeded)
        val allOptions = buildList {
            add(BombOption(correct, isCorrect = true))
            wrongOptions.forEach { add(BombOption(it, isCorrect = false)) }
        }.shuffled(rng)

        return RoundData(
            questionText = base.questionText,
            source = base.source,
            correctText = correct,
            explanationText = base.explanation?.trim().orEmpty(),
            options = allOptions,
            timeSec = if (timed) cfg.timeSec else 0
        )
    }

    /**
     * Each tick recomputes remaining time from totalMs and the fixed start instant instead of
     * counting down. That is why addTimeBonus only needs to raise totalMs. For example, with a
     * total of 10000 ms and 4000 ms elapsed, 6000 ms remain; after a bonus the total is 11000 and
     * 7000 ms remain. The loop also stops as soon as status leaves Playing.
     */
    private fun startTimer(timeSec: Int) {
        timerJob?.cancel()
        totalMs = timeSec * 1000L
        remainingMs = totalMs

        val start = SystemClock.elapsedRealtime()
        timerJob = viewModelScope.launch {
            while (isActive && status == BombStatus.Playing) {
                val elapsed = SystemClock.elapsedRealtime() - start
                remainingMs = (totalMs - elapsed).coerceAtLeast(0L)
                if (remainingMs <= 0L) {
                    timeUp()
                    return@launch
                }
                delay(50L)
            }
        }
    }

    /**
     * Changing remainingMs here updates the display at once, before the next tick recomputes it
     * from totalMs.
     */
    private fun addTimeBonus(seconds: Int) {
        if (seconds <= 0) return
        val ms = seconds * 1000L
        totalMs += ms
        remainingMs += ms
    }

    /**
     * Draws up to 2500 random questions, looking for one whose question key and correct-answer key
     * are both outside the recent windows. Keys are prefixed with the category, so the same text
     * in two categories counts as distinct. If every draw clashes, as can happen with a small
     * catalogue, a random question is accepted anyway. With an empty list it returns a fixed
     * placeholder question.
     */
    private fun randomBaseQuestion(): BombBaseQuestion {
        if (baseQuestions.isEmpty()) {
            return BombBaseQuestion(
                questionText = "No se pudo cargar una pregunta.",
                source = "SISTEMA",
                correctText = "Continuar",
                options = listOf("Continuar", "Salir"),
                category = 4,
                explanation = null
            )
        }

        // Intento de “sin repetición” fuerte.
        // Hacemos varios intentos para evitar repetir la misma pregunta o la misma respuesta correcta muy seguido.
        repeat(2500) {
            val candidate = baseQuestions.getOrNull(rng.nextInt(baseQuestions.size)) ?: return@repeat
            val qKey = "${candidate.category}:${normalizeQuestion(candidate.questionText)}"
            val cKey = "${candidate.category}:${candidate.correctText.normalizeOption()}"
            if (qKey !in recentQuestionSet && cKey !in recentCorrectSet) {
                rememberRecent(qKey, cKey)
                return candidate
            }
        }

        // Fallback (catálogo pequeño): pregunta aleatoria aunque se repita.
        val candidate = baseQuestions[rng.nextInt(baseQuestions.size)]
        val qKey = "${candidate.category}:${normalizeQuestion(candidate.questionText)}"
        val cKey = "${candidate.category}:${candidate.correctText.normalizeOption()}"
        rememberRecent(qKey, cKey)
        return candidate
    }

    /**
     * Keeps a sliding window of the last 14 keys of each kind. When the 15th key is added, the
     * oldest is evicted from both the deque and the set.
     */
    private fun rememberRecent(qKey: String, cKey: String) {
        recentQuestionKeys.addLast(qKey)
        recentQuestionSet.add(qKey)
        if (recentQuestionKeys.size > 14) {
            val removed = recentQuestionKeys.removeFirst()
            recentQuestionSet.remove(removed)
        }

        recentCorrectKeys.addLast(cKey)
        recentCorrectSet.add(cKey)
        if (recentCorrectKeys.size > 14) {
            val removed = recentCorrectKeys.removeFirst()
            recentCorrectSet.remove(removed)
        }
    }

    /**
     * About 90% of draws use the preferred category. The remaining draws pick uniformly among
     * 0..4, which can still land on the preferred category.
     */
    private fun randomOptionCandidate(preferredCategory: Int?): String? {
        // Se prioriza la misma categoría en ~90% de los casos.
        val cat = if (preferredCategory != null && rng.nextFloat() < 0.90f) preferredCategory else rng.nextInt(5)
        val candidate = randomOptionCandidateFromCategory(cat)
        return candidate?.takeIf { it.isNotBlank() }
    }

    /**
     * Below a bias of 0.20 it only filters by answer type. Otherwise it gathers a pool of scored
     * candidates, ranks them and tops up with unscored draws. The result can be shorter than count
     * if the draw limits run out.
     */
    private fun pickWrongOptions(
        questionText: String,
        correctText: String,
        count: Int,
        similarityBias: Float,
        preferredCategory: Int?,
        excluded: Set<String>
    ): List<String> {
        if (count <= 0) return emptyList()

        // Con poca semejanza exigida basta con opciones del mismo “tipo” (números/€/%/unidades/siglas), sin puntuar.
        if (similarityBias < 0.20f) {
            return fastPickWrongOptions(
                count = count,
                preferredCategory = preferredCategory,
                excluded = excluded,
                requireDigits = correctText.any { it.isDigit() },
                requireEuro = correctText.contains('€'),
                requirePercent = correctText.contains('%'),
                requiredUnits = correctText.extractUnits(),
                requireAcronym = correctText.extractAcronyms().isNotEmpty()
            )
        }

        // Pool de candidatos puntuados para elegir los mejores.
        val candidateTarget = (count * 28).coerceAtLeast(90)
        val scores = LinkedHashMap<String, Float>()
        val qTokens = questionText.tokenize()
        val cTokens = correctText.tokenize()

        // Reglas “EMT style”: mantener el mismo tipo de dato (números/€/%/unidades).
        val needDigits = correctText.any { it.isDigit() }
        val needEuro = correctText.contains('€')
        val needPercent = correctText.contains('%')
        val requiredUnits = correctText.extractUnits()
        val requiredAcronym = correctText.extractAcronyms()

        // The candidate must keep the answer's data type: digits, euro or percent signs, at least
        // one shared unit, and an acronym when the answer has one.
        fun passesTypeFilters(candidate: String): Boolean {
            if (needDigits && candidate.none { it.isDigit() }) return false
            if (needEuro && !candidate.contains('€')) return false
            if (needPercent && !candidate.contains('%')) return false
            if (requiredUnits.isNotEmpty() && !candidate.sharesAnyUnit(requiredUnits)) return false
            if (requiredAcronym.isNotEmpty() && candidate.extractAcronyms().isEmpty()) return false
            return true
        }

        var attempts = 0
        while (scores.size < candidateTarget && attempts < 4200) {
            attempts += 1
            val candidate = randomOptionCandidate(preferredCategory) ?: continue
            if (candidate.normalizeOption() in excluded) continue
            if (candidate.normalizeOption() == correctText.normalizeOption()) continue
            if (candidate in scores) continue
            if (!passesTypeFilters(candidate)) continue

            // Similarity to the correct answer weighs 0.68 and similarity to the question weighs
            // 0.32, and the result is clamped to 0..1.
            val score = (
                correctText.similarityScore(candidate) * 0.68f +
                    questionText.similarityScore(candidate) * 0.32f
                ).coerceIn(0f, 1f)

            // Con más semejanza exigida, el candidato debe compartir palabras o superar una puntuación mínima.
            val cTok = candidate.tokenize()
            var ok = true
            // From a bias of 0.65, a candidate must share a word with the answer or score at least
            // 0.28. From 0.35, it must also share a word with the question or score at least 0.40,
            // when the question has tokens.
            if (similarityBias >= 0.65f) {
                val hasWordOverlap = cTokens.isNotEmpty() && cTok.any { it in cTokens }
                if (!hasWordOverlap && score < 0.28f) ok = false
            }
            if (ok && qTokens.isNotEmpty() && similarityBias >= 0.35f) {
                val hasQuestionOverlap = cTok.any { it in qTokens }
                if (!hasQuestionOverlap && score < 0.40f) ok = false
            }

            if (ok) scores[candidate] = score
        }

        // The minimum score rises with the bias: 0.32 from 0.85, 0.24 from 0.65, 0.14 from 0.35,
        // and otherwise no minimum.
        fun passesThreshold(score: Float): Boolean = score >= (when {
            similarityBias >= 0.85f -> 0.32f
            similarityBias >= 0.65f -> 0.24f
            similarityBias >= 0.35f -> 0.14f
            else -> 0.0f
        })

        // Ties in score go to the shorter text.
        val sortedAll = scores.entries
            .sortedWith(compareByDescending<MutableMap.MutableEntry<String, Float>> { it.value }.thenBy { it.key.length })
            .map { it.key }
        val sortedUseful = scores.entries
            .asSequence()
            .filter { passesThreshold(it.value) }
            .sortedWith(compareByDescending<MutableMap.MutableEntry<String, Float>> { it.value }.thenBy { it.key.length })
            .map { it.key }
            .toList()

        val chosen = LinkedHashSet<String>()
        // Only candidates above the threshold are used when there are enough of them. Otherwise
        // the whole ranked list is used, so the best-scoring options still come first.
        val source = if (sortedUseful.size >= count) sortedUseful else sortedAll
        source.asSequence().take(count).forEach(chosen::add)
        // Relleno rápido si faltan (muestreo directo sin score).
        var fillAttempts = 0
        // The top-up step checks only the exclusions. Type filters and scores are not applied
        // here.
        while (chosen.size < count && fillAttempts < 6000) {
            fillAttempts += 1
            val candidate = randomOptionCandidate(preferredCategory) ?: continue
            if (candidate.normalizeOption() in excluded) continue
            if (candidate.normalizeOption() == correctText.normalizeOption()) continue
            chosen.add(candidate)
        }

        return chosen.toList().take(count)
    }

    /**
     * Makes up to 8000 random draws, keeping candidates that pass the exclusion set and the type
     * requirements. It stops early once count distinct texts are collected.
     */
    private fun fastPickWrongOptions(
        count: Int,
        preferredCategory: Int?,
        excluded: Set<String>,
        requireDigits: Boolean,
        requireEuro: Boolean,
        requirePercent: Boolean,
        requiredUnits: Set<String>,
        requireAcronym: Boolean
    ): List<String> {
        val chosen = LinkedHashSet<String>()
        var attempts = 0
        while (chosen.size < count && attempts < 8000) {
            attempts += 1
            val candidate = randomOptionCandidate(preferredCategory) ?: continue
            if (candidate.normalizeOption() in excluded) continue
            if (requireDigits && candidate.none { it.isDigit() }) continue
            if (requireEuro && !candidate.contains('€')) continue
            if (requirePercent && !candidate.contains('%')) continue
            if (requiredUnits.isNotEmpty() && !candidate.sharesAnyUnit(requiredUnits)) continue
            if (requireAcronym && candidate.extractAcronyms().isEmpty()) continue
            chosen.add(candidate)
        }
        return chosen.toList().take(count)
    }

    private fun String.normalizeOption(): String =
        trim()
            .lowercase()
            .replace(Regex("\\s+"), " ")

    /**
     * Mixes word-level and character-level Jaccard overlap with a length ratio, plus bonuses for
     * matching first six characters and up to three shared words. Two identical strings reach 0.55
     * + 0.30 + 0.10 + 0.20 plus the overlap bonus, which exceeds 1, so the result is clamped to 1.
     */
    private fun String.similarityScore(other: String): Float {
        val aTok = this.tokenize()
        val bTok = other.tokenize()
        val tokenScore = jaccard(aTok, bTok)
        val charScore = jaccard(charNgrams(this), charNgrams(other))
        val maxLen = maxOf(this.length, other.length).coerceAtLeast(1)
        val lengthScore = 1f - (abs(this.length - other.length).toFloat() / maxLen).coerceIn(0f, 1f)
        val startBonus = if (this.trim().take(6).equals(other.trim().take(6), ignoreCase = true)) 0.20f else 0f
        val overlapBonus = (aTok.intersect(bTok).size.coerceAtMost(3) * 0.03f).coerceIn(0f, 0.09f)
        return (tokenScore * 0.55f + charScore * 0.30f + lengthScore * 0.10f + startBonus + overlapBonus)
            .coerceIn(0f, 1f)
    }

    /**
     * Turns punctuation into spaces and drops tokens shorter than two characters. For example, "a
     * 50 km/h" yields {"50", "km"}.
     */
    private fun String.tokenize(): Set<String> =
        lowercase()
            .replace(Regex("[^\\p{L}\\p{N}\\s]"), " ")
            .split(Regex("\\s+"))
            .asSequence()
            .map { it.trim() }
            .filter { it.length >= 2 }
            .toSet()

    /**
     * Unlike normalizeOption, this also strips punctuation, so questions that differ only in
     * punctuation share a repeat key.
     */
    private fun normalizeQuestion(text: String): String =
        text.trim()
            .lowercase()
            .replace(Regex("[^\\p{L}\\p{N}\\s]"), " ")
            .replace(Regex("\\s+"), " ")

    /**
     * Matching is by plain substring. For example, "50 km/h" yields "km/h", "km", "m" and "h".
     */
    private fun String.extractUnits(): Set<String> {
        val t = lowercase()
        val units = linkedSetOf<String>()
        listOf("€", "%", "km/h", "km", "m", "cm", "mm", "kg", "g", "l", "ml", "h", "min", "s", "años", "meses", "días", "dia")
            .forEach { if (t.contains(it)) units.add(it) }
        return units
    }

    private fun String.sharesAnyUnit(units: Set<String>): Boolean {
        val t = lowercase()
        return units.any { t.contains(it) }
    }

    /**
     * The match is case-sensitive on the original text and covers only unaccented capitals A–Z, in
     * runs of at least two.
     */
    private fun String.extractAcronyms(): Set<String> {
        // EMT, EO, EPT, PRL, DNI, PIN...
        val regex = Regex("\\b[A-Z]{2,}\\b")
        return regex.findAll(this).map { it.value }.toSet()
    }

    /**
     * Letters and digits only, using trigrams from six characters upward and bigrams below that.
     * For example, "50 km/h" becomes "50kmh", which gives {"50", "0k", "km", "mh"}. A text no
     * longer than n is returned whole.
     */
    private fun charNgrams(text: String): Set<String> {
        val t = text.lowercase().replace(Regex("[^\\p{L}\\p{N}]"), "")
        if (t.isBlank()) return emptySet()
        val n = when {
            t.length >= 6 -> 3
            else -> 2
        }
        if (t.length <= n) return setOf(t)
        val out = mutableSetOf<String>()
        var i = 0
        while (i + n <= t.length) {
            out.add(t.substring(i, i + n))
            i += 1
        }
        return out
    }

    /**
     * Returns the intersection size divided by the union size, and 0 when either set is empty. For
     * example, {a, b} and {b, c} give 1/3.
     */
    private fun jaccard(a: Set<String>, b: Set<String>): Float {
        if (a.isEmpty() || b.isEmpty()) return 0f
        val inter = a.intersect(b).size.toFloat()
        val union = (a.size + b.size - inter).coerceAtLeast(1f)
        return (inter / union).coerceIn(0f, 1f)
    }

    /**
     * An out-of-range category or an empty pool yields null, which callers treat as a failed draw
     * and skip.
     */
    private fun randomOptionCandidateFromCategory(category: Int): String? {
        val pool = optionPools.getOrNull(category) ?: emptyList()
        if (pool.isEmpty()) return null
        return pool.getOrNull(rng.nextInt(pool.size))?.trim()
    }

    /**
     * Each pool holds the distinct, trimmed, non-blank option texts of every question in that
     * category, and it is the source for generated wrong answers.
     */
    private fun buildOptionPools(questions: List<BombBaseQuestion>): List<List<String>> {
        fun extractOptionsFromCategory(category: Int): List<String> =
            questions.asSequence()
                .filter { it.category == category }
                .flatMap { it.options.asSequence() }
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .distinct()
                .toList()

        return (0..4).map { extractOptionsFromCategory(it) }
    }

    /**
     * Each source list gets a fixed category index from 0 to 4 and a source label. Items whose
     * conversion returns null are skipped. Any mode other than EMT or METRO produces an empty
     * list, so preparation leaves prepared false.
     */
    private fun buildBaseQuestions(mode: AppAudienceMode): List<BombBaseQuestion> {
        val out = ArrayList<BombBaseQuestion>(
            emtQuestions.size +
                psychotechnicalQuestions.size +
                igualdadQuestions.size +
                lineasEMTQuestions.size +
                Questions.questions.size
        )

        when (mode) {
            AppAudienceMode.EMT -> {
                emtQuestions.forEach { q ->
                    out.add(q.toBombBaseQuestion("EMT", 0) ?: return@forEach)
                }
                psychotechnicalQuestions.forEach { q ->
                    out.add(q.toBombBaseQuestion("PSICOTÉCNICO", 1) ?: return@forEach)
                }
                igualdadQuestions.forEach { q ->
                    out.add(q.toBombBaseQuestion("IGUALDAD/PRL", 2) ?: return@forEach)
                }
                lineasEMTQuestions.forEach { q ->
                    out.add(q.toBombBaseQuestion("LÍNEAS EMT", 3) ?: return@forEach)
                }
                Questions.questions.forEach { q ->
                    out.add(q.toBombBaseQuestion("CAP", 4) ?: return@forEach)
                }
            }

            AppAudienceMode.METRO -> {
                MetroQuestions.questions.forEach { q ->
                    out.add(q.toBombBaseQuestion("METRO", 0) ?: return@forEach)
                }
                PsychotechnicalQuestions.questions.forEach { q ->
                    out.add(q.toBombBaseQuestion("PSICOTÉCNICO", 1) ?: return@forEach)
                }
                PrlQuestions.questions.forEach { q ->
                    out.add(q.toBombBaseQuestion("PRL", 2) ?: return@forEach)
                }
                MetroLinesQuestions.questions.forEach { q ->
                    out.add(q.toBombBaseQuestion("LÍNEAS METRO", 3) ?: return@forEach)
                }

                val personality = MetroPersonalityQuestions.arcadeQuestions
                personality.forEach { q ->
                    out.add(q.toBombBaseQuestion("PERSONALIDAD", 4) ?: return@forEach)
                }
            }

            else -> Unit
        }

        return out
    }
}
