/*
 * Converts questions from several banks into the single BombBaseQuestion shape, with the caller
 * supplying the source label and category. Index-based banks resolve the correct text through
 * correctIndex, and map-based ones through respuesta_correcta. Every converter hands its text,
 * options and resolved answer to bombBaseQuestion, which applies the one shared rejection rule.
 */
package com.selnelio.testapp.ui.gamemode

import com.selnelio.testapp.data.LineasEMTQuestion
import com.selnelio.testapp.data.PsychotechnicalQuestion
import com.selnelio.testapp.data.Question
import com.selnelio.testapp.ui.components.EMTQuestion
import com.selnelio.testapp.ui.components.IgualdadQuestion
import com.selnelio.testapp.ui.components.PsychotechnicalQuestion as ComponentsPsychotechnicalQuestion

/**
 * correctText stores the answer's text rather than an index or key, so it still identifies the
 * answer if the options are reordered.
 */
data class BombBaseQuestion(
    val questionText: String,
    val source: String,
    val correctText: String,
    val options: List<String>,
    val category: Int,
    val explanation: String?
)

// The banks' forms mapped to BombBaseQuestion; null when the question has no text or its correct
// answer cannot be found among its options, so buildBaseQuestions skips it.
private fun bombBaseQuestion(
    text: String,
    options: List<String>,
    correct: String?,
    source: String,
    category: Int,
    explanation: String?
): BombBaseQuestion? =
    if (text.isBlank() || correct.isNullOrBlank()) null
    else BombBaseQuestion(text, source, correct, options, category, explanation)

/**
 * getOrNull turns a negative or past-the-end correctIndex into null instead of throwing, so that
 * question is dropped.
 */
internal fun EMTQuestion.toBombBaseQuestion(source: String, category: Int): BombBaseQuestion? =
    bombBaseQuestion(question, options, options.getOrNull(correctIndex), source, category, explanation)

internal fun IgualdadQuestion.toBombBaseQuestion(source: String, category: Int): BombBaseQuestion? =
    bombBaseQuestion(question, options, options.getOrNull(correctIndex), source, category, explanation)

internal fun LineasEMTQuestion.toBombBaseQuestion(source: String, category: Int): BombBaseQuestion? =
    bombBaseQuestion(question, options, options.getOrNull(correctIndex), source, category, explanation)

internal fun ComponentsPsychotechnicalQuestion.toBombBaseQuestion(source: String, category: Int): BombBaseQuestion? =
    bombBaseQuestion(question, options, options.getOrNull(correctIndex), source, category, explanation)

/**
 * Options come from the map's values in its iteration order, with the keys discarded. A missing
 * key yields null and drops the question. No explanation is carried.
 */
internal fun PsychotechnicalQuestion.toBombBaseQuestion(source: String, category: Int): BombBaseQuestion? =
    bombBaseQuestion(pregunta, opciones.values.toList(), opciones[respuesta_correcta], source, category, null)

internal fun Question.toBombBaseQuestion(source: String, category: Int): BombBaseQuestion? =
    bombBaseQuestion(pregunta, opciones.values.toList(), opciones[respuesta_correcta], source, category, explicacion)
