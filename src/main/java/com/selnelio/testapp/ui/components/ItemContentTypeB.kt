/*
 * Maps a lazy-list index to a content type by applying contentType to items[index].
 */
package com.selnelio.testapp.ui.components

class ItemContentTypeB(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) {
    operator fun invoke(index: Int): Any? =
        contentType(items[index])
}
