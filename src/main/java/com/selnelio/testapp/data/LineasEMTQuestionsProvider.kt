package com.selnelio.testapp.data

/**
 * Builds a fresh question bank on every invocation instead of holding one.
 */
private object LineasEMTQuestionsProvider : () -> List<LineasEMTQuestion> {
    override fun invoke(): List<LineasEMTQuestion> = buildLineasEMTQuestionBank()
}
