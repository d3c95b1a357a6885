package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

// One-line state accessors that more than one test screen uses.
internal fun setSelectedOption(state: MutableState<Int?>, value: Int?) = state.component2().invoke(value)
internal fun getSelectedOption(state: MutableState<Int?>): Int? = state.value
internal fun setShowUnansweredDialog(state: MutableState<Boolean>, value: Boolean) = state.component2().invoke(value)
