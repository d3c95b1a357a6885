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
