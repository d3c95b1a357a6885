/*
 * Converts each question model into a GameQuestion whose options are keyed by the letters A to D.
 * Index-based models pair the letters with their first four options and turn correctIndex into a
 * letter, while map-based models look up each letter and copy the stored correct key.
 */
package com.selnelio.testapp.ui.gamemode

import com.selnelio.testapp.data.LineasEMTQuestion
import com.selnelio.testapp.data.PsychotechnicalQuestion
import com.selnelio.testapp.data.Question
import com.selnelio.testapp.ui.components.EMTQuestion
import com.selnelio.testapp.ui.components.IgualdadQuestion
import com.selnelio.testapp.ui.components.PsychotechnicalQuestion as ComponentsPsychotechnicalQuestion

/**
 * zip stops at the shorter list, so three options give keys A, B, C, and a correctIndex outside
 * 0..3, such as 5 or -1, falls back to "A".
 */
internal fun LineasEMTQuestion.toGameQuestion(id: String, source: String): GameQuestion =
    GameQuestion(
        id = id,
        source = source,
        text = question,
        options = listOf("A", "B", "C", "D").zip(options.take(4)),
        correctKey = listOf("A", "B", "C", "D").getOrElse(correctIndex) { "A" }
    )

/**
 * Same letter pairing and fallback to "A" as the LineasEMTQuestion mapper.
 */
internal fun EMTQuestion.toGameQuestion(id: String, source: String): GameQuestion =
    GameQuestion(
        id = id,
        source = source,
        text = question,
        options = listOf("A", "B", "C", "D").zip(options.take(4)),
        correctKey = listOf("A", "B", "C", "D").getOrElse(correctIndex) { "A" }
    )

internal fun IgualdadQuestion.toGameQuestion(id: String, source: String): GameQuestion =
    GameQuestion(
        id = id,
        source = source,
        text = question,
        options = listOf("A", "B", "C", "D").zip(options.take(4)),
        correctKey = listOf("A", "B", "C", "D").getOrElse(correctIndex) { "A" }
    )

internal fun ComponentsPsychotechnicalQuestion.toGameQuestion(id: String, source: String): GameQuestion =
    GameQuestion(
        id = id,
        source = source,
        text = question,
        options = listOf("A", "B", "C", "D").zip(options.take(4)),
        correctKey = listOf("A", "B", "C", "D").getOrElse(correctIndex) { "A" }
    )

/**
 * Letters missing from opciones are skipped, so options can read A, B, D, and respuesta_correcta
 * is copied without checking that it matches a kept key.
 */
internal fun PsychotechnicalQuestion.toGameQuestion(id: String, source: String): GameQuestion =
    GameQuestion(
        id = id,
        source = source,
        text = pregunta,
        options = listOf("A", "B", "C", "D").mapNotNull { key ->
            opciones[key]?.let { key to it }
        },
        correctKey = respuesta_correcta
    )

/**
 * Same lookup by letter as the PsychotechnicalQuestion mapper.
 */
internal fun Question.toGameQuestion(id: String, source: String): GameQuestion =
    GameQuestion(
        id = id,
        source = source,
        text = pregunta,
        options = listOf("A", "B", "C", "D").mapNotNull { key ->
            opciones[key]?.let { key to it }
        },
        correctKey = respuesta_correcta
    )
