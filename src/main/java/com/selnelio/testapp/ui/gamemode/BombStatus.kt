/*
 * Enumerates the phases and outcomes a bomb round can be in.
 */
package com.selnelio.testapp.ui.gamemode

enum class BombStatus {
    Playing,
    Defused,
    Exploded,
    GameOver
}
