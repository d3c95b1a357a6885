/*
 * Holds a private, reassignable lambda returning a regex match's matched text.
 */
package com.selnelio.testapp.ui.components

private var matchValue = { match: MatchResult -> match.value }
