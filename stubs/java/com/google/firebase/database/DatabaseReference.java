// Stand-in for Firebase Realtime Database (com.google.firebase.database; the served SDK needs Google
// Play services and a google-services project): a small client of the database's REST form. A
// listener gets the JSON at <database>/<path>.json as a DataSnapshot on the main thread, again on
// every change (polled each second), until removeEventListener.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DatabaseReference {
    /** Listeners by path, so a listener added through one reference is removed through any other
     *  reference to the same path, as the SDK does. */
    private static final Map<String, Map<ValueEventListener, Object>> LISTENERS = new ConcurrentHashMap<>();
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final Map<ValueEventListener, Object> listeners = LISTENERS.computeIfAbsent(path, p -> new ConcurrentHashMap<>());
        // each registration has its own token: a poller ends once its registration is removed,
        // even when the same listener is added again
        final Object registration = new Object();
        listeners.put(listener, registration);
        final Handler main = new Handler(Looper.getMainLooper());
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                String last = null;
                while (listeners.get(listener) == registration) {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(FirebaseDatabase.DATABASE_URL + "/" + path + ".json").openConnection();
                        int code = connection.getResponseCode();
                        if (code == 401 || code == 403) {
                            deliver(main, listeners, listener, registration, null, new DatabaseError());
                            return;
                        }
                        String json = read(connection.getInputStream());
                        if (!json.equals(last)) {
                            last = json;
                            deliver(main, listeners, listener, registration, new DataSnapshot(new JSONTokener(json).nextValue()), null);
                        }
                    } catch (Exception e) {
                        // offline or a bad answer: the SDK keeps the listener and tries again
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "database-" + path);
        poller.setDaemon(true);
        poller.start();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        Map<ValueEventListener, Object> listeners = LISTENERS.get(path);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    private static void deliver(Handler main, final Map<ValueEventListener, Object> listeners, final ValueEventListener listener,
                                final Object registration, final DataSnapshot snapshot, final DatabaseError error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.get(listener) != registration) {
                    return;
                }
                if (error != null) {
                    listeners.remove(listener);
                    listener.onCancelled(error);
                } else {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
