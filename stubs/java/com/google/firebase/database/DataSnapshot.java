// Stand-in for Firebase Realtime Database (com.google.firebase.database; the served SDK needs Google
// Play services and a google-services project): a small client of the database's REST form. A
// listener gets the JSON at <database>/<path>.json as a DataSnapshot on the main thread, again on
// every change (polled each second), until removeEventListener.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(path) : null);
    }

    /** The value at this place, or null where the database holds nothing. */
    public Object getValue() {
        return value == JSONObject.NULL ? null : value;
    }
}
