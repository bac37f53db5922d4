// Stand-in for Firebase Realtime Database's MutableData: the node value a transaction reads and replaces.
package com.google.firebase.database;

public class MutableData {
    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return Mapper.toJava(value);
    }

    public void setValue(Object value) {
        this.value = Mapper.toTree(value);
    }
}
