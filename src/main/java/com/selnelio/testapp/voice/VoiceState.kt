/*
 * The steps of the voice answering flow, plus paused, error-retry and disabled states.
 */
package com.selnelio.testapp.voice

enum class VoiceState {
  IDLE,
  READING_QUESTION,
  READING_OPTIONS,
  WAITING_BEEP,
  LISTENING,
  PROCESSING_RESPONSE,
  SPEAKING_RESULT,
  SPEAKING_EXPLANATION,
  MOVING_NEXT_QUESTION,
  ERROR_RETRY,
  PAUSED,
  DISABLED
}
