package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

/**
 * Click handler that stores the given count as the number of questions to memorize.
 */
internal class MemorizarCountSetter(
    private val count: Int,
    private val memorizarQuestionCount: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // Each instance holds one fixed count, so every choice button carries its own setter.
        setMemorizarQuestionCount(memorizarQuestionCount, count)
    }
}
