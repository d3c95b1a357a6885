// Stand-in for Firebase's Kotlin entry point (com.google.firebase:firebase-common-ktx isn't served
// here): the object that extensions such as Firebase.firestore hang on.
package com.google.firebase.ktx

object Firebase
