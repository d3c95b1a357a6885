/*
 * Maps a lazy-list index to a key by applying key to items[index].
 */
package com.selnelio.testapp.ui.components

class ItemKey(
    private val key: (String) -> Any,
    private val items: List<String>
) {
    operator fun invoke(index: Int): Any =
        key(items[index])
}
