package com.selnelio.testapp.ui.gamemode

/**
 * Función para convertir porcentaje (Int) a fracción (Float).
 */
internal class PercentFraction(private val pct: Int) : () -> Float {
    /**
     * Float division, so 25 gives 0.25; values outside 0..100 are not clamped.
     */
    override fun invoke(): Float = pct / 100f
}
