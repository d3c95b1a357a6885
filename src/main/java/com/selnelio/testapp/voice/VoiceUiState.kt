/*
 * A snapshot of the current voice step, recognized and normalized text, message and retry count.
 */
package com.selnelio.testapp.voice

data class VoiceUiState(
  val state: VoiceState = VoiceState.IDLE,
  val recognizedText: String? = null,
  val normalized: String? = null,
  val message: String? = null,
  val resolvedAction: String? = null,
  val retryCount: Int = 0
)
