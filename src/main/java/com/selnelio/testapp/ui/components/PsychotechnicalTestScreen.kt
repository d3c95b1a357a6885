package com.selnelio.testapp.ui.components

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.selnelio.testapp.data.TopicMappings
import kotlin.random.Random

data class PsychotechnicalQuestion(
    val question: String,
    val options: List<String>,
    val correctIndex: Int,
    val image: String?,
    val explanation: String? = null
)

// Question bank the test draws from
private val psychotechnicalQuestions: List<PsychotechnicalQuestion> = listOf()

@Composable
fun PsychotechnicalTestScreen(
    questionsJson: String,
    onFinish: (correct: Int, incorrect: Int) -> Unit,
    topicName: String? = null,
    mode: String? = null,
    selectedQuestions: Int? = null
) {
    val context = LocalContext.current
    val prefs = context.getSharedPreferences("psychotechnical_test_progress", Context.MODE_PRIVATE)

    var currentMode by remember { mutableStateOf(mode ?: "") }
    var questions by remember { mutableStateOf(listOf<PsychotechnicalQuestion>()) }
    var shuffledQuestions by remember { mutableStateOf(listOf<PsychotechnicalQuestion>()) }
    var currentQuestion by remember { mutableStateOf(0) }
    var selectedAnswer by remember { mutableStateOf<Int?>(null) }
    var answered by remember { mutableStateOf(false) }
    var correctCount by remember { mutableStateOf(0) }
    var failCount by remember { mutableStateOf(0) }
    var showResult by remember { mutableStateOf(false) }
    var copied by remember { mutableStateOf(false) }
    var userAnswers by remember { mutableStateOf(mutableListOf<Int?>()) }
    var answeredPairs by remember { mutableStateOf(setOf<Pair<PsychotechnicalQuestion, Int?>>()) }
    var quizSeed by remember { mutableStateOf(0L) }
    var totalQuestions by remember { mutableStateOf<Int?>(null) }
    var isProcessingAnswer by remember { mutableStateOf(false) }
    var showResumeDialog by remember { mutableStateOf(false) }
    var resumeQuestionIndex by remember { mutableStateOf<Int?>(null) }
    
    // Function to initialize questions
    fun initializeQuestions(questionCount: Int) {
        val baseQuestions = if (!topicName.isNullOrBlank()) {
            psychotechnicalQuestions.filter { question ->
                TopicMappings.matchesTopic(question.question, topicName)
            }
        } else {
            psychotechnicalQuestions
        }
        
        // Caps the request at the pool size, so a topic with no matching questions yields zero
        // questions and no current question.
        val numQuestionsToTake = minOf(questionCount, baseQuestions.size)
        
        val shuffledBase = baseQuestions.shuffled()
        questions = shuffledBase.take(numQuestionsToTake)
        
        // Pre-shuffle options for all questions to ensure consistency
        val preShuffledQuestions = questions.map { question ->
            val indices = question.options.indices.shuffled(Random(quizSeed))
            val shuffledOptions = indices.map { question.options[it] }
            // Maps the old correct position into the shuffled list, e.g. indices [2,0,1] with
            // correctIndex 0 gives 1.
            val newCorrectIndex = indices.indexOf(question.correctIndex)
            question.copy(options = shuffledOptions, correctIndex = newCorrectIndex)
        }
        shuffledQuestions = preShuffledQuestions
        
        currentQuestion = 0
        selectedAnswer = null
        answered = false
        correctCount = 0
        failCount = 0
        showResult = false
        userAnswers = mutableListOf()
        answeredPairs = mutableSetOf()
        totalQuestions = numQuestionsToTake
    }
    
    // Initialize questions when component mounts
    LaunchedEffect(Unit) {
        // Runs alongside the topicName effect below on first composition, so the bank is shuffled
        // and state reset twice.
        initializeQuestions(selectedQuestions ?: psychotechnicalQuestions.size)
    }
    
    // Reinitialize questions when topic changes
    LaunchedEffect(topicName) {
        initializeQuestions(selectedQuestions ?: psychotechnicalQuestions.size)
    }

    /**
     * Guards against indexing before initialization or after the list shrinks.
     */
    val currentQuestionData = if (shuffledQuestions.isNotEmpty() && currentQuestion < shuffledQuestions.size) {
        shuffledQuestions[currentQuestion]
    } else null
    
    // Save progress function
    fun saveProgress() {
        try {
            // Only the index and counts are stored; the answers and question order are not, so
            // they cannot be restored from these values alone.
            prefs.edit().apply {
                putInt("currentQuestion", currentQuestion)
                putInt("correctCount", correctCount)
                putInt("failCount", failCount)
                apply()
            }
        } catch (e: Exception) {
            // Ignore save errors
        }
    }
    
    // Function to go to previous question
    fun goToPreviousQuestion() {
        if (currentQuestion > 0) {
            currentQuestion -= 1
            // Load saved answer if exists
            val savedAnswer = userAnswers.getOrNull(currentQuestion)
            selectedAnswer = savedAnswer
            // Reset the answered flag for the revisited question
            answered = false
        }
    }
    
    // Function to move to next question
    fun moveToNextQuestion(checkUnanswered: Boolean = true) {
        // Guards against a second tap re-entering before this call completes; the flag is always
        // cleared in finally.
        if (isProcessingAnswer) return
        isProcessingAnswer = true
        
        try {
            // With totalQuestions null or 0 the bound is -1, so every call takes the finishing
            // branch.
            if (currentQuestion < (totalQuestions ?: 0) - 1) {
                // Save current answer - ensure array is large enough
                while (userAnswers.size <= currentQuestion) {
                    userAnswers.add(null)
                }
                // Records the answer before moving so it can be restored when the question is
                // revisited.
                userAnswers[currentQuestion] = selectedAnswer
                
                // Move to next question
                currentQuestion += 1
                // Restores an answer previously stored for the next question, or null if none.
                selectedAnswer = userAnswers.getOrNull(currentQuestion)
                answered = false
                
                // Save progress
                saveProgress()
            } else {
                // Last question - save and finish
                while (userAnswers.size <= currentQuestion) {
                    userAnswers.add(null)
                }
                userAnswers[currentQuestion] = selectedAnswer
                
                // Find first unanswered question
                var firstUnansweredIndex: Int? = null
                // Only stored slots are scanned; questions never reached have no slot and do not
                // count as unanswered.
                for (i in userAnswers.indices) {
                    if (userAnswers[i] == null) {
                        firstUnansweredIndex = i
                        break
                    }
                }
                
                // Only show resume dialog when checkUnanswered is true
                if (firstUnansweredIndex != null && checkUnanswered) {
                    // There are unanswered questions - show resume dialog
                    resumeQuestionIndex = firstUnansweredIndex
                    showResumeDialog = true
                } else {
                    // All answered or skipping check - go to result
                    showResult = true
                    // Only the "examen" mode records the day's completion.
                    if (currentMode == "examen") {
                        val now = java.time.LocalDate.now()
                        markTestAsCompletedPsycho(context, now.dayOfMonth, now.monthValue, now.year)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while advancing ends the test on the result screen rather than leaving
            // it stuck.
            showResult = true
            if (currentMode == "examen") {
                val now = java.time.LocalDate.now()
                markTestAsCompletedPsycho(context, now.dayOfMonth, now.monthValue, now.year)
            }
        } finally {
            isProcessingAnswer = false
        }
    }
}
