package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

/**
 * Click handler that stores the c20 count; the count comes from the caller, not from the class
 * name.
 */
internal class MemorizarCountSetter20(
    private val c20: Int,
    private val memorizarQuestionCount: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        setMemorizarQuestionCount(memorizarQuestionCount, c20)
    }
}
