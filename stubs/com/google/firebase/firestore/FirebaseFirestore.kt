// Stand-in for Cloud Firestore, which isn't served here: a small in-memory document store (not the
// real one; nothing leaves the process) with only the members the app calls. Writes apply at once
// and return a finished Task; snapshot listeners get the current state at once and again after
// every change to what they watch, on the main looper. As in Firestore, whole numbers are stored as
// Long, documents are copied on write and queries list documents in id order.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.TreeMap
import java.util.UUID

private typealias Change = (Map<String, Any?>?) -> Map<String, Any?>?

class FirebaseFirestoreException(message: String) : Exception(message)

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        @JvmStatic
        fun merge(): SetOptions = SetOptions(true)
    }
}

class DocumentSnapshot internal constructor(val id: String, internal val data: Map<String, Any?>?) {
    fun exists(): Boolean = data != null
    fun get(field: String): Any? = data?.get(field)
    /**
     * In this stub, a value of another type gives null. Firestore's getString and getLong throw
     * instead.
     */
    fun getString(field: String): String? = data?.get(field) as? String
    fun getLong(field: String): Long? = (data?.get(field) as? Number)?.toLong()
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)

open class Query internal constructor(
    internal val db: FirebaseFirestore,
    internal val path: String,
    private val filters: List<(Map<String, Any?>) -> Boolean>
) {
    fun whereEqualTo(field: String, value: Any?): Query =
        Query(db, path, filters + { field in it && it[field] == normalize(value) })

    fun whereArrayContains(field: String, value: Any): Query =
        Query(db, path, filters + { (it[field] as? List<*>)?.contains(normalize(value)) == true })

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        db.listen(listener, { snap -> snap.documents.map { it.id to it.data } }) {
            QuerySnapshot(db.documents(path).filter { doc -> filters.all { it(doc.data!!) } })
        }
}

class CollectionReference internal constructor(db: FirebaseFirestore, path: String) : Query(db, path, emptyList()) {
    fun document(): DocumentReference = document(UUID.randomUUID().toString().replace("-", "").take(20))
    fun document(documentPath: String): DocumentReference = DocumentReference(db, "$path/$documentPath")
}

class DocumentReference internal constructor(private val db: FirebaseFirestore, internal val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference = CollectionReference(db, "$path/$collectionPath")

    fun set(data: Map<String, Any?>): Task<Void?> = db.write(this) { data }

    /**
     * Here merge replaces each top-level field whole, so nested maps are not merged the way
     * Firestore merges them.
     */
    fun set(data: Map<String, Any?>, options: SetOptions): Task<Void?> =
        db.write(this) { old -> if (options.merge) (old ?: emptyMap()) + data else data }

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void?> =
        update(mapOf(field to value) + moreFieldsAndValues.toList().chunked(2) { (f, v) -> f as String to v })

    /**
     * Keys are stored as written, so a dotted key becomes one literal field. Firestore's update
     * reads dots as paths into nested maps.
     */
    fun update(data: Map<String, Any?>): Task<Void?> = db.write(this, updating(path, data))

    fun delete(): Task<Void?> = db.write(this) { null }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        db.listen(listener, { it.data }) { db.snapshot(this) }
}

class Transaction internal constructor(private val db: FirebaseFirestore) {
    internal val changes = mutableListOf<Pair<DocumentReference, Change>>()

    /**
     * Here reads are allowed after writes and never see the transaction's pending changes.
     * Firestore rejects a read after a write in a transaction.
     */
    fun get(documentRef: DocumentReference): DocumentSnapshot = db.snapshot(documentRef)

    fun update(documentRef: DocumentReference, data: Map<String, Any?>): Transaction =
        apply { changes += documentRef to updating(documentRef.path, data) }

    fun interface Function<TResult> {
        fun apply(transaction: Transaction): TResult
    }
}

class FirebaseFirestore private constructor() {
    private inner class Watcher<T>(val listener: EventListener<T>, val state: (T) -> Any?, val read: () -> T) {
        var last: Any? = null
        var fresh = true
        @Volatile var removed = false

        fun check() {
            val snap = read()
            val now = state(snap)
            if (!fresh && now == last) return
            fresh = false
            last = now
            Handler(Looper.getMainLooper()).post { if (!removed) listener.onEvent(snap, null) }
        }
    }

    private val lock = Any()
    private var docs = TreeMap<String, Map<String, Any?>>()
    private val watchers = mutableListOf<Watcher<*>>()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    /** Runs the function under the store's lock; its writes land together, or none if one fails. */
    fun <T> runTransaction(function: Transaction.Function<T>): Task<T> = try {
        // In this stub the function runs once, on the calling thread, and the Task is already
        // finished. Firestore runs it on a background thread and may retry it.
        Tasks.forResult(synchronized(lock) { Transaction(this).let { tx -> function.apply(tx).also { commit(tx.changes) } } })
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    internal fun snapshot(ref: DocumentReference): DocumentSnapshot = synchronized(lock) { DocumentSnapshot(ref.id, docs[ref.path]) }

    internal fun documents(collectionPath: String): List<DocumentSnapshot> = synchronized(lock) {
        docs.filterKeys { it.substringBeforeLast('/') == collectionPath }.map { (path, data) -> DocumentSnapshot(path.substringAfterLast('/'), data) }
    }

    internal fun write(ref: DocumentReference, change: Change): Task<Void?> = try {
        commit(listOf(ref to change))
        Tasks.forResult(null)
    } catch (e: FirebaseFirestoreException) {
        Tasks.forException(e)
    }

    private fun commit(changes: List<Pair<DocumentReference, Change>>) = synchronized(lock) {
        val next = TreeMap(docs)
        for ((ref, change) in changes) {
            @Suppress("UNCHECKED_CAST")
            val data = change(next[ref.path])?.let { normalize(it) as Map<String, Any?> }
            if (data == null) next.remove(ref.path) else next[ref.path] = data
        }
        docs = next
        watchers.forEach { it.check() }
    }

    internal fun <T> listen(listener: EventListener<T>, state: (T) -> Any?, read: () -> T): ListenerRegistration {
        val watcher = Watcher(listener, state, read)
        synchronized(lock) { watchers += watcher; watcher.check() }
        return ListenerRegistration { watcher.removed = true; synchronized(lock) { watchers -= watcher } }
    }

    companion object {
        internal val instance = FirebaseFirestore()
    }
}

private fun updating(path: String, data: Map<String, Any?>): Change =
    { old -> (old ?: throw FirebaseFirestoreException("NOT_FOUND: No document to update: $path")) + data }

private fun normalize(value: Any?): Any? = when (value) {
    is Int, is Short, is Byte -> (value as Number).toLong()
    is Float -> value.toDouble()
    is Map<*, *> -> value.entries.associate { (k, v) -> k.toString() to normalize(v) }
    is List<*> -> value.map(::normalize)
    else -> value
}
