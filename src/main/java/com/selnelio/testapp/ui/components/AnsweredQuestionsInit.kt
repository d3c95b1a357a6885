/*
 * Creates a new Compose state holding an empty integer list, with a separate list for each call.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AnsweredQuestionsInit : () -> MutableState<List<Int>> {
    override fun invoke(): MutableState<List<Int>> {
        return mutableStateOf(ArrayList())
    }
}
