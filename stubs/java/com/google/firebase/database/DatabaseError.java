// Stand-in for Firebase Realtime Database (com.google.firebase.database; the served SDK needs Google
// Play services and a google-services project): a small client of the database's REST form. A
// listener gets the JSON at <database>/<path>.json as a DataSnapshot on the main thread, again on
// every change (polled each second), until removeEventListener.
package com.google.firebase.database;

/** A listener's cancellation, such as a denied read. */
public class DatabaseError {
}
