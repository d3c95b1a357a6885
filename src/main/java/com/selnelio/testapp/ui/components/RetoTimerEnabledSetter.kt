/*
 * Boolean callback that passes each received value to setRetoTimerEnabled, storing it in the held
 * retoTimerEnabled state.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

internal class RetoTimerEnabledSetter(
    private val retoTimerEnabled: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        setRetoTimerEnabled(retoTimerEnabled, enabled)
    }
}
