/*
 * Holds study and usage counters for one user, with zero or empty defaults so an instance can be
 * built from only the fields known.
 */
package com.selnelio.testapp.data

/**
 * The daily maps are keyed by a date string, and activeSessionStartMs is 0 when no session is
 * open.
 */
data class UserStats(
    val questionsAnswered: Int = 0,
    val correctAnswers: Int = 0,
    val wrongAnswers: Int = 0,
    val testsCompleted: Int = 0,
    val totalStudyTimeSeconds: Long = 0L,
    val totalAppUsageSeconds: Long = 0L,
    val currentStreak: Int = 0,
    val bestStreak: Int = 0,
    val bestScore: Int = 0,
    val topicsCompleted: Int = 0,
    val topicsPending: Int = 0,
    val emtQuestionsAnswered: Int = 0,
    val metroQuestionsAnswered: Int = 0,
    val gameModeMatches: Int = 0,
    val bombModeMatches: Int = 0,
    val dailyQuestionHistory: Map<String, Int> = emptyMap(),
    val dailyUsageHistorySeconds: Map<String, Long> = emptyMap(),
    val lastStudyDate: String? = null,
    val activeSessionStartMs: Long = 0L
)
