/*
 * Turns a per-question content-type lambda into an index lookup; an index outside items throws.
 */
package com.selnelio.testapp.ui.screens

import com.selnelio.testapp.data.FavoriteQuestion

class FavoriteQuestionContentType(
    private val contentType: (FavoriteQuestion) -> Any?,
    private val items: List<FavoriteQuestion>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
