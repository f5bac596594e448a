/*
 * Stand-in for the Firebase Realtime Database client, which can't be had here. It keeps one
 * JSON-like tree (maps, strings, numbers, booleans) per running app, read at first use from the
 * JSON file that the system property "firebase.database.file" names (empty without it), and
 * changed through DatabaseReference.setValue as the console would.
 */
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Application app;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<ValueEventListener, List<String>> listeners = new LinkedHashMap<>();
    private Object root;

    private FirebaseDatabase(Application app) {
        this.app = app;
        String file = System.getProperty("firebase.database.file");
        if (file != null) {
            try {
                root = fromJson(new JSONTokener(new String(Files.readAllBytes(Paths.get(file)), "UTF-8")).nextValue());
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("Can't read the database file " + file, e);
            }
        }
    }

    /**
     * One database for each running app, as the real client keeps one per app process.
     */
    public static FirebaseDatabase getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.app != current) {
            instance = new FirebaseDatabase(current);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    void addListener(List<String> path, ValueEventListener listener) {
        listeners.put(listener, path);
        deliver(path, listener);
    }

    void removeListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Replaces the node at path, copying the maps above it so that snapshots already handed out
     * keep their values, then tells every listener at, above or below that path.
     */
    void set(List<String> path, Object value) {
        root = replace(root, path, 0, fromJson(value));
        for (Map.Entry<ValueEventListener, List<String>> entry : listeners.entrySet()) {
            List<String> other = entry.getValue();
            int common = Math.min(other.size(), path.size());
            if (other.subList(0, common).equals(path.subList(0, common))) {
                deliver(other, entry.getKey());
            }
        }
    }

    private void deliver(List<String> path, final ValueEventListener listener) {
        Object node = root;
        for (String name : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(name) : null;
        }
        final DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), node);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A listener removed since the change hears no more of it.
                if (listeners.containsKey(listener)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Object replace(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        Map<String, Object> copy = node instanceof Map ? new HashMap<>((Map<String, Object>) node) : new HashMap<String, Object>();
        Object child = replace(copy.get(path.get(depth)), path, depth + 1, value);
        if (child == null) {
            copy.remove(path.get(depth));
        } else {
            copy.put(path.get(depth), child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /**
     * Turns parsed JSON, or the maps and plain values a caller writes, into the tree's own maps,
     * which are never changed once in the tree. Empty maps and nulls are left out, as in the
     * real database.
     */
    private static Object fromJson(Object value) {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, ((JSONObject) value).opt(key));
            }
            value = map;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = fromJson(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
