/*
 * Maps a list index to its item's content type for lazy lists.
 */
package com.selnelio.testapp.ui.components

internal class ItemContentTypeAt(
	private val contentType: (Any?) -> Any?,
	private val items: List<*>
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		return contentType(items[index])
	}
}
