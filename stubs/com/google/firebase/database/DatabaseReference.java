/*
 * Stand-in for the Firebase Realtime Database client's reference to one path of the tree (see
 * FirebaseDatabase).
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /**
     * name may be a path of several names split by "/".
     */
    public DatabaseReference child(String name) {
        List<String> childPath = new ArrayList<>(path);
        for (String part : name.split("/")) {
            if (!part.isEmpty()) {
                childPath.add(part);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /**
     * The listener hears the node's value now and after every change at, above or below it, on
     * the main looper.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }

    /**
     * Writes a map, string, number or boolean here; null deletes the node.
     */
    public void setValue(Object value) {
        database.set(path, value);
    }
}
