/*
 * Wraps the finishLevel call in a no-argument function object, so a caller can bundle every input
 * once and run it later. The constructor captures the module, level, questions, preferences and
 * module list, plus the mutable Compose states that are passed through to finishLevel.
 */
package com.selnelio.testapp.ui.components

import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * The state objects are held by reference, so any change finishLevel makes to them is seen by
 * every other holder of the same instances.
 */
class FinishLevelAction(
    private val selectedModule: LearnPsychotechnicalModule?,
    private val activeLevel: LearnLevel?,
    private val activeQuestions: List<PsychotechnicalQuestion>,
    private val prefs: SharedPreferences,
    private val modules: List<LearnPsychotechnicalModule>,
    private val selectedAnswers: MutableState<List<Int>>,
    private val currentQuestionIndex: MutableIntState,
    private val correctCount: MutableIntState,
    private val lastScore: MutableIntState,
    private val lastPassed: MutableState<Boolean>,
    private val showResult: MutableState<Boolean>,
    private val unlockMessage: MutableState<String>,
    private val selectedModuleIndex: MutableState<Int?>,
    private val progressVersion: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // Arguments follow constructor order, and values are fixed at construction, so a changed
        // level or question list needs a new instance.
        finishLevel(
            selectedModule,
            activeLevel,
            activeQuestions,
            prefs,
            modules,
            selectedAnswers,
            currentQuestionIndex,
            correctCount,
            lastScore,
            lastPassed,
            showResult,
            unlockMessage,
            selectedModuleIndex,
            progressVersion
        )
    }

}
