package com.selnelio.testapp.voice

/**
 * correctIndex and acceptableIndices are both nullable; onSubmitAnswer receives the 0-based index
 * of the spoken answer.
 */
data class VoiceQuestionContext(
  val questionText: String,
  val options: List<String>,
  val correctIndex: Int?,
  val acceptableIndices: Set<Int>? = null,
  val explanation: String?,
  val onSubmitAnswer: (Int) -> Unit,
  val onMoveNext: () -> Unit,
  val onFinish: (() -> Unit)? = null
)
