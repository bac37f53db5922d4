// Stand-in for the Cloud Storage for Firebase Kotlin extensions (storage-ktx).
package com.google.firebase.storage.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()

fun storageMetadata(init: StorageMetadata.Builder.() -> Unit): StorageMetadata =
    StorageMetadata.Builder().apply(init).build()
