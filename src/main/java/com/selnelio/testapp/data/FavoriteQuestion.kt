/*
 * Holds a saved question; FavoritesManager matches entries by id together with testType.
 */
package com.selnelio.testapp.data

data class FavoriteQuestion(
    val id: String,
    val question: String,
    val options: List<String>,
    val correctAnswer: Int,
    val testType: String,
    val explanation: String? = null
)
