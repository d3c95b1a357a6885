package com.selnelio.testapp.data

/**
 * Rebuilds the memorizar list on every call; no caching happens here.
 */
private object LineasEMTMemorizarItemsProvider : () -> List<LineaMemorizarItem> {
    override fun invoke(): List<LineaMemorizarItem> = buildLineasEMTMemorizarItems()
}
