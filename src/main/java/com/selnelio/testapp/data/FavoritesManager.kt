package com.selnelio.testapp.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Every operation rereads and rewrites the whole JSON list, so concurrent read-modify-write calls
 * can lose an update.
 */
class FavoritesManager(context: Context) {
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("favorites_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()
    
    companion object {
        private const val FAVORITES_KEY = "favorite_questions"
    }
    
    // Añadir una pregunta a favoritos
    fun addToFavorites(question: FavoriteQuestion) {
        // A duplicate add is silently ignored and nothing is written.
        val currentFavorites = getFavorites().toMutableList()
        
        // Verificar si ya existe para evitar duplicados
        val exists = currentFavorites.any { it.id == question.id && it.testType == question.testType }
        if (!exists) {
            currentFavorites.add(question)
            saveFavorites(currentFavorites)
        }
    }
    
    // Eliminar una pregunta de favoritos
    fun removeFromFavorites(questionId: String, testType: String) {
        val currentFavorites = getFavorites().toMutableList()
        // Removing an absent pair still rewrites the same list unchanged.
        val updatedFavorites = currentFavorites.filter { !(it.id == questionId && it.testType == testType) }
        saveFavorites(updatedFavorites)
    }
    
    // Verificar si una pregunta está en favoritos
    fun isFavorite(questionId: String, testType: String): Boolean {
        val currentFavorites = getFavorites()
        return currentFavorites.any { it.id == questionId && it.testType == testType }
    }
    
    // Obtener todas las preguntas favoritas
    fun getFavorites(): List<FavoriteQuestion> {
        // A missing key reads as "[]", giving an empty list on first use.
        val favoritesJson = sharedPreferences.getString(FAVORITES_KEY, "[]")
        val type = object : TypeToken<List<FavoriteQuestion>>() {}.type
        // Corrupt or unparseable JSON yields an empty list, and the next save overwrites the
        // stored value with it.
        return try {
            // Gson returns null for JSON "null", mapped here to empty.
            gson.fromJson(favoritesJson, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }
    
    // Obtener todas las preguntas favoritas (alias de getFavorites)
    fun getAllFavorites(): List<FavoriteQuestion> {
        return getFavorites()
    }
    
    // Obtener favoritos por tipo de test
    fun getFavoritesByTestType(testType: String): List<FavoriteQuestion> {
        return getFavorites().filter { it.testType == testType }
    }
    
    // Obtener cantidad de favoritos
    fun getFavoritesCount(): Int {
        return getFavorites().size
    }
    
    // Obtener cantidad de favoritos por tipo
    fun getFavoritesCountByTestType(testType: String): Int {
        return getFavoritesByTestType(testType).size
    }
    
    // Limpiar todos los favoritos
    fun clearAllFavorites() {
        saveFavorites(emptyList())
    }
    
    // Toggle favorito (añadir si no existe, quitar si existe)
    fun toggleFavorite(question: FavoriteQuestion): Boolean {
        // Returns the new state: true once added, false once removed.
        return if (isFavorite(question.id, question.testType)) {
            removeFromFavorites(question.id, question.testType)
            false // ahora no es favorito
        } else {
            addToFavorites(question)
            true // ahora es favorito
        }
    }
    
    private fun saveFavorites(favorites: List<FavoriteQuestion>) {
        val json = gson.toJson(favorites)
        // apply() writes to disk asynchronously, but the in-memory value is visible to the next
        // getString at once.
        sharedPreferences.edit().putString(FAVORITES_KEY, json).apply()
    }
}
