package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

/**
 * Click handler that stores the given count; the count comes from the caller, not from the class
 * name.
 */
internal class RetoCountSetter20(
    private val count: Int,
    private val retoQuestionCount: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        setRetoQuestionCount(retoQuestionCount, count)
    }
}
