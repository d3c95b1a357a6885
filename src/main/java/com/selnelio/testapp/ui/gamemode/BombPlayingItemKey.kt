package com.selnelio.testapp.ui.gamemode

class BombPlayingItemKey(
    private val key: (Int, BombOption) -> Any?,
    private val items: List<BombOption>,
) : (Int) -> Any? {
    /**
     * Looks up the option at this index, so it must be a valid index into items.
     */
    override fun invoke(index: Int): Any? = key(index, items[index])
}
