package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

/**
 * Click handler that stores the given count as the number of questions of the challenge.
 */
internal class RetoCountSetter(
    private val count: Int,
    private val retoQuestionCount: MutableState<Int>
) : () -> Unit {
    /**
     * Every click writes the same count that was fixed at construction.
     */
    override fun invoke() {
        setRetoQuestionCount(retoQuestionCount, count)
    }
}
