package com.selnelio.testapp.ui.gamemode

class BombPlayingItemKey(
    private val key: (Int, BombOption) -> Any?,
    private val items: List<BombOption>,
) : (Int) -> Any? {
    /**
     * Looks up the option at index p1, so p1 must be a valid index into items.
     */
    override fun invoke(p1: Int): Any? = key(p1, items[p1])
}
