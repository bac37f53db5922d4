// Stand-in for com.alnolin utilcommon's FirebaseModel: base of the database models, holding the
// node's key, which is not stored in the node.
package com.alnolin.utilcommon.rxfirebase;

import com.google.firebase.database.Exclude;

public class FirebaseModel {
    private String fbkey;

    @Exclude
    public String getFbkey() {
        return fbkey;
    }

    @Exclude
    public void setFbkey(String fbkey) {
        this.fbkey = fbkey;
    }
}
