// Stand-in for Firebase Realtime Database (com.google.firebase.database; the served SDK needs Google
// Play services and a google-services project): a small client of the database's REST form. A
// listener gets the JSON at <database>/<path>.json as a DataSnapshot on the main thread, again on
// every change (polled each second), until removeEventListener.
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
