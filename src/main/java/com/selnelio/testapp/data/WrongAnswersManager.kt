/*
 * Keeps each account's missed questions as one JSON list in SharedPreferences, keyed by the
 * Firebase user id or "anonymous". Every change loads the whole list, edits it in memory and
 * writes it back, so the list stays newest first. An entry is identified by its id together with
 * its testType.
 */
package com.selnelio.testapp.data

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class WrongAnswersManager(context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("wrong_answers_prefs", Context.MODE_PRIVATE)

    private val gson = Gson()

    companion object {
        private const val WRONG_ANSWERS_PREFIX = "wrong_answers_"
    }

    fun addWrongAnswer(question: WrongAnswerQuestion) {
        val currentAnswers = getWrongAnswers().toMutableList()
        // Re-adding the same question replaces the old copy, so there is only one entry per id and
        // testType.
        currentAnswers.removeAll { it.id == question.id && it.testType == question.testType }
        // Moves the entry to the front with a fresh timestamp.
        currentAnswers.add(0, question.copy(timestamp = System.currentTimeMillis()))
        saveWrongAnswers(currentAnswers)
    }

    fun removeWrongAnswer(questionId: String, testType: String) {
        val currentAnswers = getWrongAnswers().toMutableList()
        currentAnswers.removeAll { it.id == questionId && it.testType == testType }
        saveWrongAnswers(currentAnswers)
    }

    fun getWrongAnswers(): List<WrongAnswerQuestion> {
        // With no stored value, the default "[]" parses to an empty list.
        val json = sharedPreferences.getString(storageKey(), "[]")
        val type = object : TypeToken<List<WrongAnswerQuestion>>() {}.type
        return try {
            // Gson can return null, for example for a stored "null", and corrupt data gives an
            // empty list that the next save overwrites.
            gson.fromJson<List<WrongAnswerQuestion>>(json, type) ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    fun getWrongAnswersByTestType(testType: String): List<WrongAnswerQuestion> =
        getWrongAnswers().filter { it.testType == testType }

    fun getWrongAnswersCount(): Int = getWrongAnswers().size

    fun clearWrongAnswers(testType: String) {
        // The other test types stay in their current order.
        saveWrongAnswers(getWrongAnswers().filterNot { it.testType == testType })
    }

    fun clearAllWrongAnswers() {
        saveWrongAnswers(emptyList())
    }

    private fun saveWrongAnswers(answers: List<WrongAnswerQuestion>) {
        sharedPreferences.edit().putString(storageKey(), gson.toJson(answers)).apply()
    }

    private fun storageKey(): String {
        // Signed-out users share one "anonymous" list.
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: "anonymous"
        return "$WRONG_ANSWERS_PREFIX$uid"
    }
}
