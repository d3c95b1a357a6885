/*
 * Keeps one user profile per account as Gson JSON in private SharedPreferences, keyed by the
 * signed-in Firebase uid. Every update reads the profile through getProfile, copies it with the
 * changed fields and writes it back through saveProfile. The key is worked out again on each call,
 * so signing in or out changes which stored profile is read and written. Companion helpers turn
 * photos into Base64 JPEG text and back.
 */
package com.selnelio.testapp.data

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.util.Locale

class UserProfileManager(private val context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    fun initializeProfile(selectedPreparation: String, email: String? = null) {
        val current = getProfile()
        val firebaseUser = FirebaseAuth.getInstance().currentUser
        val now = System.currentTimeMillis()
        // An explicit email argument wins even when blank; otherwise a blank Firebase email falls
        // back to the stored one, so null plus Firebase "" keeps current.email.
        val resolvedEmail = email ?: firebaseUser?.email.orEmpty().ifBlank { current.email }
        // The first registration time is kept: a positive stored value wins, then the Firebase
        // account creation time, then now.
        val registrationTime = current.registrationTimestamp.takeIf { it > 0L }
            ?: firebaseUser?.metadata?.creationTimestamp
            ?: now

        // uid is set again to the current key, and a blank preparation keeps the stored one.
        saveProfile(
            current.copy(
                uid = currentUserKey(),
                email = resolvedEmail,
                registrationTimestamp = registrationTime,
                selectedPreparation = selectedPreparation.ifBlank { current.selectedPreparation },
                lastConnectionTimestamp = now
            )
        )
    }

    fun getProfile(): UserProfile {
        // A missing entry gives a fresh default profile for the current key; nothing is saved
        // until an update runs.
        val json = prefs.getString(profileKey(), null) ?: return UserProfile(uid = currentUserKey())
        // Unparsable JSON also yields the default profile instead of throwing.
        return runCatching { gson.fromJson(json, UserProfile::class.java) }
            .getOrElse { UserProfile(uid = currentUserKey()) }
    }

    fun needsOnboarding(): Boolean {
        val current = getProfile()
        // Onboarding stays required until the flag is set and a non-blank name is stored.
        return !current.onboardingCompleted || current.displayName.isBlank()
    }

    /**
     * A null photoBase64 here clears any stored photo.
     */
    fun completeOnboarding(displayName: String, selectedPreparation: String, photoBase64: String?) {
        val now = System.currentTimeMillis()
        val current = getProfile()
        saveProfile(
            current.copy(
                uid = currentUserKey(),
                displayName = displayName.trim(),
                selectedPreparation = selectedPreparation,
                lastConnectionTimestamp = now,
                photoBase64 = photoBase64,
                onboardingCompleted = true
            )
        )
    }

    fun updateDisplayName(displayName: String) {
        val current = getProfile()
        saveProfile(
            current.copy(
                displayName = displayName.trim()
            )
        )
    }

    fun updatePhoto(photoBase64: String?) {
        val current = getProfile()
        saveProfile(
            current.copy(
                photoBase64 = photoBase64
            )
        )
    }

    fun clearPhoto() = updatePhoto(null)

    fun updateSelectedPreparation(selectedPreparation: String) {
        val current = getProfile()
        saveProfile(
            current.copy(
                selectedPreparation = selectedPreparation
            )
        )
    }

    fun updateLastConnection() {
        val current = getProfile()
        saveProfile(current.copy(lastConnectionTimestamp = System.currentTimeMillis()))
    }

    fun getAvatarInitial(): String {
        val profile = getProfile()
        // Falls back to the e-mail's first letter, then to "A"
        val source = profile.displayName.trim().ifBlank { profile.email.trim() }
        return source.firstOrNull()?.toString()?.uppercase(Locale.ROOT) ?: "A"
    }

    private fun saveProfile(profile: UserProfile) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getProfile already sees the change.
        prefs.edit().putString(profileKey(), gson.toJson(profile)).apply()
    }

    /**
     * All signed-out sessions share the "anonymous" key and therefore one profile.
     */
    private fun currentUserKey(): String = FirebaseAuth.getInstance().currentUser?.uid ?: "anonymous"

    private fun profileKey(): String = "$PROFILE_PREFIX${currentUserKey()}"

    companion object {
        private const val PREFS_NAME = "user_profile_prefs"
        private const val PROFILE_PREFIX = "profile_"

        fun bitmapToBase64(bitmap: Bitmap): String {
            val stream = ByteArrayOutputStream()
            // JPEG drops transparency, and quality 85 makes the stored image lossy.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream)
            return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
        }

        fun base64ToBitmap(base64: String?): Bitmap? {
            // Null or blank input gives null, malformed Base64 is caught by runCatching, and bytes
            // that are not an image make decodeByteArray return null.
            if (base64.isNullOrBlank()) return null
            return runCatching {
                val bytes = Base64.decode(base64, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }.getOrNull()
        }
    }
}
