/*
 * Publishes the signed-in user's presence to a Firestore "presence" collection and reads it back
 * as a live list of recently active users. startPresence runs a coroutine loop that rewrites the
 * user's document with a fresh lastActive time. stopPresence cancels that loop and deletes the
 * document. onlineUsersFlow listens to the whole collection and keeps only documents newer than a
 * time window.
 */
package com.selnelio.testapp.online

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class PresenceManager(private val auth: FirebaseAuth = FirebaseAuth.getInstance()) {
    private val db = Firebase.firestore
    /**
     * Allows only one loop per manager, because each start cancels the previous job.
     */
    private var heartbeat: Job? = null

    // ----- Heartbeat -----
    fun startPresence(scope: CoroutineScope) {
        val user = auth.currentUser ?: return
        heartbeat?.cancel()
        heartbeat = scope.launch {
            while (true) {
                db.collection("presence").document(user.uid).set(
                    mapOf(
                        "uid" to user.uid,
                        "displayName" to (user.email ?: user.uid),
                        "lastActive" to System.currentTimeMillis(),
                    )
                )
                delay(HEARTBEAT_MS)
            }
        }
    }

    fun stopPresence(scope: CoroutineScope) {
        scope.launch { stopPresence() }
    }

    fun stopPresence() {
        heartbeat?.cancel()
        heartbeat = null
        auth.currentUser?.uid?.let { db.collection("presence").document(it).delete() }
    }

    // ----- Online users -----
    fun onlineUsersFlow(windowMs: Long = 60_000): Flow<List<OnlineUser>> = callbackFlow {
        val reg = db.collection("presence")
            .addSnapshotListener { snap, e ->
                if (e != null) { trySend(emptyList()); return@addSnapshotListener }
                // The cutoff is recomputed on each snapshot: with the 60 s default and a snapshot
                // at t=1,000,000 ms, a user last active at 939,999 is dropped.
                val since = System.currentTimeMillis() - windowMs
                val list = snap?.documents?.mapNotNull { doc ->
                    val lastActive = doc.getLong("lastActive") ?: return@mapNotNull null
                    if (lastActive < since) null
                    else OnlineUser(doc.id, doc.getString("displayName") ?: doc.id, lastActive)
                } ?: emptyList()
                trySend(list)
            }
        // Removes the listener when the collector stops.
        awaitClose { reg.remove() }
    }

    private companion object {
        // Below the lobby's 10 s window, so an open lobby never drops out between beats.
        const val HEARTBEAT_MS = 5_000L
    }
}
