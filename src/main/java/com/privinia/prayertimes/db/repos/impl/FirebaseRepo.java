/*
 * Base for the Firebase repositories, holding the database reference each subclass queries and an
 * optional signed-in user.
 */
package com.privinia.prayertimes.db.repos.impl;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;

public abstract class FirebaseRepo {

    protected DatabaseReference databaseReference;
    /**
     * Stays null in the subclasses shown, which all use the one-argument constructor.
     */
    protected FirebaseUser user;

    public FirebaseRepo(DatabaseReference databaseReference, FirebaseUser user) {
        this.databaseReference = databaseReference;
        this.user = user;
    }

    public FirebaseRepo(DatabaseReference databaseReference) {
        this.databaseReference = databaseReference;
    }

}
