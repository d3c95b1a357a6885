/*
 * Turns an optional Int into text: 3 becomes "3", and null becomes "x".
 */
package com.selnelio.testapp.ui.components

internal object EncodedAnswerFormatter : (Int?) -> CharSequence {
    override fun invoke(answer: Int?): CharSequence = answer?.toString() ?: "x"
}
