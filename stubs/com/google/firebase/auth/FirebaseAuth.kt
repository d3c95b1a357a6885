// Stand-in for Firebase Authentication, which isn't served here: a plain in-memory sign-in service
// (not the real one) with only the members the app calls. The first sign-in of an email creates its
// account with that password; later sign-ins must give the same password.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)

/** A malformed email or a wrong password. */
class FirebaseAuthInvalidCredentialsException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)

/** No account for that email. */
class FirebaseAuthInvalidUserException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)

class FirebaseUserMetadata(val creationTimestamp: Long)

class FirebaseUser(val uid: String, val email: String?, val metadata: FirebaseUserMetadata?)

class FirebaseAuth private constructor() {
    private class Account(val user: FirebaseUser, val password: String)

    private val accounts = mutableMapOf<String, Account>()

    var currentUser: FirebaseUser? = null
        private set

    fun signInWithEmailAndPassword(email: String, password: String): Task<Unit> {
        require(email.isNotEmpty() && password.isNotEmpty()) { "Given String is empty or null" }
        // A malformed email throws here; the real SDK instead returns a Task that fails with this
        // exception.
        checkEmail(email)
        val key = email.lowercase()
        val account = accounts.getOrPut(key) {
            Account(FirebaseUser("uid-${accounts.size + 1}", email, FirebaseUserMetadata(System.currentTimeMillis())), password)
        }
        if (account.password != password) {
            return Tasks.forException(FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid."))
        }
        currentUser = account.user
        return Tasks.forResult(Unit)
    }

    fun sendPasswordResetEmail(email: String): Task<Void?> {
        require(email.isNotEmpty()) { "Given String is empty or null" }
        checkEmail(email)
        if (email.lowercase() !in accounts) {
            return Tasks.forException(FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record for this email."))
        }
        return Tasks.forResult(null)
    }

    fun signOut() {
        currentUser = null
    }

    private fun checkEmail(email: String) {
        if (!EMAIL.matches(email)) {
            throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.")
        }
    }

    companion object {
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
