// Stand-in for Firebase Realtime Database (com.google.firebase.database; the served SDK needs Google
// Play services and a google-services project): a small client of the database's REST form. A
// listener gets the JSON at <database>/<path>.json as a DataSnapshot on the main thread, again on
// every change (polled each second), until removeEventListener.
package com.google.firebase.database;

public class FirebaseDatabase {
    static final String DATABASE_URL = "https://livescore-db.example";
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
