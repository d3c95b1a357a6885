/*
 * Three answer modes, named for two, four and six responses.
 */
package com.selnelio.testapp.data

enum class MetroPsychologistAnswerMode {
    RESPONSES_2,
    RESPONSES_4,
    RESPONSES_6
}
