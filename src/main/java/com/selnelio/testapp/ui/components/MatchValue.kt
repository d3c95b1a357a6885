package com.selnelio.testapp.ui.components

import kotlin.text.MatchResult

private var value = {
    match: MatchResult ->
    match.value
}
