/*
 * Wraps reads and writes of Compose MutableState holders in plain functions, so screens pass their
 * holders in and change them through these calls. Every write goes to value, which makes any
 * composable reading that holder recompose.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

// One-line state accessors that more than one test screen uses.
internal fun setSelectedOption(state: MutableState<Int?>, value: Int?) { state.value = value }
/**
 * Returns null while no option is chosen, since the holder is typed Int?.
 */
internal fun getSelectedOption(state: MutableState<Int?>): Int? = state.value
internal fun getCurrentQuestion(state: MutableState<Int>): Int = state.value
internal fun setCurrentQuestion(state: MutableState<Int>, value: Int) { state.value = value }
internal fun setShowExplanation(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun getCorrectCount(state: MutableState<Int>): Int = state.value
/**
 * Counter setters overwrite the value rather than add, so callers pass the new total.
 */
internal fun setCorrectCount(state: MutableState<Int>, value: Int) { state.value = value }
internal fun getWrongCount(state: MutableState<Int>): Int = state.value
internal fun setWrongCount(state: MutableState<Int>, value: Int) { state.value = value }
internal fun setAutoAdvancing(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setShowFailureMessage(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setOptionsKey(state: MutableState<Long>, value: Long) { state.value = value }
internal fun setShowUnansweredDialog(state: MutableState<Boolean>, value: Boolean) { state.value = value }
