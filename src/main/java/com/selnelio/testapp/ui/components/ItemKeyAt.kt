/*
 * Maps a list index to its item's key for lazy lists.
 */
package com.selnelio.testapp.ui.components

internal class ItemKeyAt(
	private val key: (Any?) -> Any?,
	private val items: List<*>
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		return key(items[index])
	}
}
