package com.selnelio.testapp.data

/**
 * Sort key: 0 for all-digit line names, 1 otherwise, so numeric lines sort first.
 */
private object LineHasNonDigitKey : (RouteFact) -> Comparable<*> {
    override fun invoke(it: RouteFact): Comparable<*> = if (it.line.any { character -> !character.isDigit() }) 1 else 0
}
