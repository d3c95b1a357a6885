/*
 * Holds one personality question and derives every answer layout from its single stored
 * recommendedOptionIndex. The mappings read that index as a position in the no-argument
 * screenOptions list for the question's scale type. The psychologist path pairs
 * screenOptions(answerMode) with recommendedOptionIndex(answerMode), and acceptableOptionIndices
 * adds the positions next to that answer. The arcade path shrinks the options to at most four, and
 * toArcadeQuestion packs them into a Question keyed A to D.
 */
package com.selnelio.testapp.data

data class MetroPersonalityQuestion(
    val id: Int,
    val historicalContext: String,
    val psychologistPrompt: String,
    val question: String,
    val scaleType: MetroPersonalityScaleType,
    val recommendedOptionIndex: Int,
    val explanation: String,
    val blockTitle: String,
    val role: MetroPersonalityRole?,
    val competency: MetroPersonalityCompetency
) {
    /** The hand-written bank's form; without a role the question is common to every role. */
    constructor(
        id: Int,
        context: String,
        psychologistPrompt: String,
        question: String,
        scaleType: MetroPersonalityScaleType,
        correctAnswerIndex: Int,
        feedback: String,
        blockTitle: String,
        competencyTag: MetroPersonalityCompetency,
        role: MetroPersonalityRole? = null
    ) : this(id, context, psychologistPrompt, question, scaleType, correctAnswerIndex, feedback, blockTitle, role, competencyTag)

    /**
     * The native labels for each scale: NUMERIC_248 uses indices 0 to 3, TRUE_FALSE uses 0 to 1
     * and QUALITATIVE uses 0 to 4.
     */
    fun screenOptions(): List<String> = when (scaleType) {
        MetroPersonalityScaleType.NUMERIC_248 -> listOf("2", "4", "6", "8")
        MetroPersonalityScaleType.TRUE_FALSE -> listOf("Verdadero", "Falso")
        MetroPersonalityScaleType.QUALITATIVE -> listOf("Muy mal", "Mal", "Regular", "Bien", "Muy bien")
    }

    /**
     * NUMERIC_248 and QUALITATIVE share one set of labels, and the list length always equals the
     * mode's count of 2, 4 or 6.
     */
    fun screenOptions(answerMode: MetroPsychologistAnswerMode): List<String> {
        return when (scaleType) {
            MetroPersonalityScaleType.NUMERIC_248, MetroPersonalityScaleType.QUALITATIVE -> when (answerMode) {
                MetroPsychologistAnswerMode.RESPONSES_2 -> listOf("Mejorable", "Sólido")
                MetroPsychologistAnswerMode.RESPONSES_4 -> listOf("Bajo", "Medio", "Alto", "Muy alto")
                MetroPsychologistAnswerMode.RESPONSES_6 -> listOf(
                    "Muy bajo",
                    "Bajo",
                    "Algo bajo",
                    "Algo alto",
                    "Alto",
                    "Muy alto"
                )
            }

            MetroPersonalityScaleType.TRUE_FALSE -> when (answerMode) {
                MetroPsychologistAnswerMode.RESPONSES_2 -> listOf("Verdadero", "Falso")
                MetroPsychologistAnswerMode.RESPONSES_4 -> listOf(
                    "Totalmente de acuerdo",
                    "De acuerdo",
                    "En desacuerdo",
                    "Totalmente en desacuerdo"
                )
                MetroPsychologistAnswerMode.RESPONSES_6 -> listOf(
                    "Totalmente de acuerdo",
                    "Muy de acuerdo",
                    "Algo de acuerdo",
                    "Algo en desacuerdo",
                    "Muy en desacuerdo",
                    "Totalmente en desacuerdo"
                )
            }
        }
    }

    /**
     * Translates the stored native index into the chosen mode. For example, NUMERIC_248 with
     * stored 2 (the "6") gives 1 under RESPONSES_2, 2 under RESPONSES_4 and 3 under RESPONSES_6.
     */
    fun recommendedOptionIndex(answerMode: MetroPsychologistAnswerMode): Int {
        return when (scaleType) {
            MetroPersonalityScaleType.NUMERIC_248 -> when (answerMode) {
                // Stored values of 2 or more, meaning "6" or "8", land on the second option,
                // "Sólido".
                MetroPsychologistAnswerMode.RESPONSES_2 -> if (recommendedOptionIndex >= 2) 1 else 0
                // Clamping keeps any out-of-range stored value inside the four labels.
                MetroPsychologistAnswerMode.RESPONSES_4 -> recommendedOptionIndex.coerceIn(0, 3)
                MetroPsychologistAnswerMode.RESPONSES_6 -> when (recommendedOptionIndex) {
                    0 -> 0
                    1 -> 2
                    2 -> 3
                    // The outer values 0 and 3 go to the ends of the six-point scale, and the
                    // inner ones go to 2 and 3; any other value falls to 5.
                    3 -> 5
                    else -> 5
                }
            }

            MetroPersonalityScaleType.TRUE_FALSE -> when (answerMode) {
                // The index passes through unchanged, without clamping.
                MetroPsychologistAnswerMode.RESPONSES_2 -> recommendedOptionIndex
                // True (0) maps to the inner "agree" option and false to the inner "disagree"
                // option, never to the extremes.
                MetroPsychologistAnswerMode.RESPONSES_4 -> if (recommendedOptionIndex == 0) 1 else 2
                MetroPsychologistAnswerMode.RESPONSES_6 -> if (recommendedOptionIndex == 0) 2 else 3
            }

            MetroPersonalityScaleType.QUALITATIVE -> when (answerMode) {
                // "Bien" and "Muy bien" (3 and 4) count as "Sólido".
                MetroPsychologistAnswerMode.RESPONSES_2 -> if (recommendedOptionIndex >= 3) 1 else 0
                // "Muy mal" and "Mal" merge into the lowest of the four levels.
                MetroPsychologistAnswerMode.RESPONSES_4 -> when (recommendedOptionIndex) {
                    0, 1 -> 0
                    2 -> 1
                    3 -> 2
                    else -> 3
                }
                // "Bien" jumps to 4, so no stored value ever yields index 3.
                MetroPsychologistAnswerMode.RESPONSES_6 -> when (recommendedOptionIndex) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 4
                    else -> 5
                }
            }
        }
    }

    /**
     * Returns only the recommended answer's immediate neighbours, never the answer itself. Under
     * RESPONSES_4, recommended 0 gives {1} and recommended 2 gives {1, 3}. Two-option mode gets
     * none.
     */
    fun acceptableOptionIndices(answerMode: MetroPsychologistAnswerMode): Set<Int> {
        val recommended = recommendedOptionIndex(answerMode)
        return when (answerMode) {
            MetroPsychologistAnswerMode.RESPONSES_2 -> emptySet()
            MetroPsychologistAnswerMode.RESPONSES_4 -> buildSet {
                if (recommended - 1 >= 0) add(recommended - 1)
                if (recommended + 1 < screenOptions(answerMode).size) add(recommended + 1)
            }
            MetroPsychologistAnswerMode.RESPONSES_6 -> buildSet {
                if (recommended - 1 >= 0) add(recommended - 1)
                if (recommended + 1 < screenOptions(answerMode).size) add(recommended + 1)
            }
        }
    }

    fun arcadeOptions(): List<String> {
        return when (scaleType) {
            MetroPersonalityScaleType.NUMERIC_248 -> screenOptions()
            MetroPersonalityScaleType.TRUE_FALSE -> screenOptions()
            // "Muy mal" is dropped so the qualitative scale fits the four arcade letters.
            MetroPersonalityScaleType.QUALITATIVE -> listOf("Mal", "Regular", "Bien", "Muy bien")
        }
    }

    fun arcadeCorrectIndex(): Int {
        return when (scaleType) {
            MetroPersonalityScaleType.NUMERIC_248 -> recommendedOptionIndex
            MetroPersonalityScaleType.TRUE_FALSE -> recommendedOptionIndex
            // Uses the same merge as the four-level psychologist mapping, so "Muy mal" and "Mal"
            // both point at "Mal".
            MetroPersonalityScaleType.QUALITATIVE -> when (recommendedOptionIndex) {
                0, 1 -> 0
                2 -> 1
                3 -> 2
                else -> 3
            }
        }
    }

    /**
     * Offsets the id by 98000. The explanation joins the block title, the profile, the context and
     * the trimmed explanation.
     */
    fun toArcadeQuestion(): Question {
        // Only four letters exist, and arcadeOptions returns two or four entries, so the lookups
        // stay in range.
        val labels = listOf("A", "B", "C", "D")
        val opciones = arcadeOptions().mapIndexed { index, text ->
            labels[index] to text
        }.toMap()
        // Questions without a role show the shared profile label.
        val profileLabel = role?.displayName ?: "Base comun"
        return Question(
            id = 98000 + id,
            categoria = "Personalidad Metro",
            pregunta = question,
            opciones = opciones,
            respuesta_correcta = labels[arcadeCorrectIndex()],
            explicacion = "$blockTitle. $profileLabel. $historicalContext ${explanation.trim()}".trim()
        )
    }
}
