package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

/**
 * Click handler that stores the c10 count; the count comes from the caller, not from the class
 * name.
 */
internal class RetoCountSetter10(
    private val c10: Int,
    private val retoQuestionCount: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        setRetoQuestionCount(retoQuestionCount, c10)
    }
}
