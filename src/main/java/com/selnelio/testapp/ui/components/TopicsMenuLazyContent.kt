/*
 * Fills a lazy list with a family picker followed by the topic rows of whichever family
 * selectedFamily currently holds. The same MutableState is handed to the picker, so a new value in
 * it changes which branch below runs the next time this builder runs. Each topic row receives the
 * shared navController and its family tag.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class TopicsMenuLazyContent(
    private val selectedFamily: MutableState<String?>,
    private val availableCapTopics: List<String>,
    private val psychoTopics: List<String>,
    private val igualdadTopics: List<String>,
    private val lineasTopics: List<String>,
    private val emtTopics: List<String>,
    private val navController: NavController
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The picker is always the first item, above any topic rows.
        lazyColumn.item {
            TopicsFamilyPicker(selectedFamily)
        }

        // A null or unrecognised family matches no branch, so only the picker is listed.
        when (selectedFamily.value) {
            "LINEAS" -> {
                lazyColumn.items(lineasTopics) { topic ->
                    TopicMenuItem(topic, navController, "LINEAS")
                }
            }

            "IGUALDAD" -> {
                lazyColumn.items(igualdadTopics) { topic ->
                    TopicMenuItem(topic, navController, "IGUALDAD")
                }
            }

            "CAP" -> {
                lazyColumn.items(availableCapTopics) { topic ->
                    TopicMenuItem(topic, navController, "CAP")
                }
            }

            "EMT" -> {
                lazyColumn.items(emtTopics) { topic ->
                    TopicMenuItem(topic, navController, "EMT")
                }
            }

            "PSICO" -> {
                lazyColumn.items(psychoTopics) { topic ->
                    TopicMenuItem(topic, navController, "PSICO")
                }
            }
        }
    }
}
