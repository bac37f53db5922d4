// Stand-in for Firebase Realtime Database's GenericTypeIndicator: a subclass names the generic type to read.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
