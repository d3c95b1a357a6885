package com.selnelio.testapp.ui.gamemode

/**
 * Settings for one round: how many options to show and the time limit in seconds.
 */
data class BombRoundConfig(
    val round: Int,
    val optionCount: Int,
    val timeSec: Int,
    val similarityBias: Float
)

/**
 * Round 1 shows 4 options; every two rounds add one (up to 8). Each option gives 4 seconds, and the
 * similarity asked of the wrong options rises by 0.1 a round (up to 0.9).
 */
fun configForRound(round: Int): BombRoundConfig {
    val optionCount = (4 + (round - 1) / 2).coerceAtMost(8)
    return BombRoundConfig(
        round = round,
        optionCount = optionCount,
        timeSec = optionCount * 4,
        similarityBias = ((round - 1) * 0.1f).coerceIn(0f, 0.9f)
    )
}
