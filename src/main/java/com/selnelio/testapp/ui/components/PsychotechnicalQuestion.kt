package com.selnelio.testapp.ui.components

// ── Data models ───────────────────────────────────────────────────────────────

data class PsychotechnicalQuestion(
    val question: String,
    val options: List<String>,
    val correctIndex: Int,
    val explanation: String,
    val imageResId: Int? = null
)
