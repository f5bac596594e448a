/*
 * Stand-in for the Firebase Realtime Database client's error (see FirebaseDatabase). The stand-in
 * has no access rules, so no read is ever cancelled with one.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
