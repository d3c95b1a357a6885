// Stand-in for Cloud Firestore's Kotlin extensions (not served here): Firebase.firestore gives the
// single in-memory FirebaseFirestore of stubs/com/google/firebase/firestore/FirebaseFirestore.kt.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.instance
