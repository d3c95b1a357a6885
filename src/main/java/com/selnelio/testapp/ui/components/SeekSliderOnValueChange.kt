/*
 * Handles slider drags. While the slider is enabled, each value change marks seeking as active and
 * stores the value, truncated to whole milliseconds and clamped to 0..sliderMaxMs. For example,
 * 1500.9 with a maximum of 1000 stores 1000.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

internal class SeekSliderOnValueChange(
    private val sliderEnabled: Boolean,
    private val sliderMaxMs: Long,
    private val isSeeking: MutableState<Boolean>,
    private val seekMs: MutableLongState,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        if (!sliderEnabled) {
            return
        }
        setIsSeeking(
            isSeeking = isSeeking,
            value = true,
        )
        setSeekMs(
            seekMs,
            value.toLong().coerceIn(0L, sliderMaxMs),
        )
    }
}
