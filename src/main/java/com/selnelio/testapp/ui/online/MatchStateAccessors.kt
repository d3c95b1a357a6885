/*
 * Wraps reads and writes of MutableState holders in plain functions. Each write replaces the held
 * value, which recomposes whatever read it. setMatch and setQuestionTime have no matching reader
 * here.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.runtime.MutableState
import com.selnelio.testapp.online.Match

// One-line accessors of the match screen's state holders (MatchCollector, MarkReadyAction).
internal fun setMatch(state: MutableState<Match?>, value: Match?) { state.value = value }
internal fun isConfigured(state: MutableState<Boolean>): Boolean = state.value
internal fun setConfigured(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setQuestionTime(state: MutableState<Int>, value: Int) { state.value = value }
internal fun isMyReady(state: MutableState<Boolean>): Boolean = state.value
internal fun setMyReady(state: MutableState<Boolean>, value: Boolean) { state.value = value }
