/*
 * Two-point answer scale: AGREE scores 1 and DISAGREE 0, each with a Spanish label.
 */
package com.selnelio.testapp.ui.components

enum class LikertScale(val value: Int, val text: String) {
    AGREE(1, "De acuerdo"),
    DISAGREE(0, "En desacuerdo");
}
