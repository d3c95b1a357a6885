package com.selnelio.testapp.ui.components

import com.selnelio.testapp.data.MetroLinesQuestions
import com.selnelio.testapp.data.MetroPersonalityQuestions
import com.selnelio.testapp.data.MetroQuestions
import com.selnelio.testapp.data.PrlQuestions
import com.selnelio.testapp.data.PsychotechnicalQuestions
import com.selnelio.testapp.data.Question
import com.selnelio.testapp.data.Questions
import com.selnelio.testapp.data.lineasEMTQuestions

internal fun buildCombinedQuestionsForMode(audienceMode: AppAudienceMode, totalQuestions: Int): List<CombinedQuestion> {
    val buckets = when (audienceMode) {
        AppAudienceMode.EMT -> listOf(
            emtQuestions.map {
                CombinedQuestion(it.question, it.options, it.correctIndex, it.explanation, "EMT")
            },
            psychotechnicalQuestions.map {
                CombinedQuestion(it.question, it.options, it.correctIndex, it.explanation, "PSYCHO")
            },
            igualdadQuestions.map {
                CombinedQuestion(it.question, it.options, it.correctIndex, it.explanation, "IGUALDAD")
            },
            personalityQuestions.map {
                // Personality questions are reduced to a two-option agree/disagree choice
                val scales = listOf(LikertScale.DISAGREE, LikertScale.AGREE)
                CombinedQuestion(
                    question = it.question,
                    options = scales.map { scale -> scale.text },
                    correctIndex = scales.indexOf(it.expectedAnswer),
                    explanation = it.explanation,
                    type = "PERSONALITY"
                )
            },
            lineasEMTQuestions.map {
                CombinedQuestion(it.question, it.options, it.correctIndex, it.explanation, "LINEAS EMT")
            },
            Questions.questions.map {
                // Fixed A–D order keeps option positions stable regardless of map iteration order;
                // letters absent from opciones are dropped, so a question may have fewer than four
                // options.
                val options = listOf("A", "B", "C", "D")
                    .filter { key -> it.opciones.containsKey(key) }
                CombinedQuestion(
                    question = it.pregunta,
                    options = options.mapNotNull { key -> it.opciones[key] },
                    correctIndex = options.indexOf(it.respuesta_correcta).coerceAtLeast(0),
                    explanation = it.explicacion.orEmpty(),
                    type = "CAP"
                )
            }
        )

        AppAudienceMode.METRO -> listOf(
            MetroQuestions.questions.map { it.toCombinedQuestion(type = "METRO") },
            MetroLinesQuestions.questions.map { it.toCombinedQuestion(type = "LINEAS METRO") },
            PrlQuestions.questions.map { it.toCombinedQuestion(type = "PRL") },
            PsychotechnicalQuestions.questions.map { it.toCombinedQuestion(type = "PSYCHO") },
            MetroPersonalityQuestions.arcadeQuestions.map { it.toCombinedQuestion(type = "PERSONALITY") }
        )
    }

    // Quotas follow bucket order, so quotas[index] pairs with buckets[index]; with 20 questions
    // over 6 EMT buckets, base is 3, remainder 2, giving 4,4,3,3,3,3.
    val quotas = distributeCounts(totalQuestions, buckets.size)
    // A bucket smaller than its quota contributes all it has and the shortfall is not moved to
    // other buckets, so the result can hold fewer than totalQuestions.
    return buckets.flatMapIndexed { index, bucket ->
        bucket.shuffled().take(quotas[index])
    }.shuffled()
}

// Splits total evenly across buckets; the first (total % buckets) buckets get one extra.
private fun distributeCounts(total: Int, buckets: Int): List<Int> {
    // Zero or negative bucket counts yield no quotas instead of dividing by zero.
    if (buckets <= 0) return emptyList()
    val base = total / buckets
    val remainder = total % buckets
    // Negative totals produce negative quotas, which take() rejects with an exception.
    return List(buckets) { index -> base + if (index < remainder) 1 else 0 }
}

private fun Question.toCombinedQuestion(type: String): CombinedQuestion {
    val options = listOf("A", "B", "C", "D").filter { opciones.containsKey(it) }
    return CombinedQuestion(
        question = pregunta,
        options = options.mapNotNull { opciones[it] },
        correctIndex = options.indexOf(respuesta_correcta).coerceAtLeast(0),
        explanation = explicacion.orEmpty(),
        type = type
    )
}

/**
 * Same mapping as Question.toCombinedQuestion, but the explanation is always empty.
 */
private fun com.selnelio.testapp.data.PsychotechnicalQuestion.toCombinedQuestion(type: String): CombinedQuestion {
    val options = listOf("A", "B", "C", "D").filter { opciones.containsKey(it) }
    return CombinedQuestion(
        question = pregunta,
        options = options.mapNotNull { opciones[it] },
        correctIndex = options.indexOf(respuesta_correcta).coerceAtLeast(0),
        explanation = "",
        type = type
    )
}
