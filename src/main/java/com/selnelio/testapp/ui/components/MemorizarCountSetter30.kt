package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

/**
 * Click handler that stores the c30 count; the count comes from the caller, not from the class
 * name.
 */
internal class MemorizarCountSetter30(
    private val c30: Int,
    private val memorizarQuestionCount: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        setMemorizarQuestionCount(memorizarQuestionCount, c30)
    }
}
