/*
 * States a DailyTournament can hold; new tournaments default to scheduled.
 */
package com.selnelio.testapp.online

enum class DailyTournamentStatus { scheduled, in_progress, completed }
