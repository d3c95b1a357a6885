package com.selnelio.testapp.ui.gamemode

/**
 * One question as stored; correctText is expected to match one of options so the correct answer
 * can be marked.
 */
data class BombBaseQuestion(
    val questionText: String,
    val source: String,
    val correctText: String,
    val options: List<String>,
    val category: Int,
    val explanation: String?
)
