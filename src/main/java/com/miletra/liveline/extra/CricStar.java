/*
 * Application base class that builds a socket.io client when the instance is constructed and keeps
 * itself in a static field for global access. It also loads the private SharedPreferences file
 * named by UserPrefer.PREFRENCE. getInstance and getPrefrences return null until onCreate has run.
 */
package com.miletra.liveline.extra;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDexApplication;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import java.net.URISyntaxException;

public class CricStar extends MultiDexApplication {
    private static CricStar _instance ;
    private SharedPreferences _sharedPRefrences ;
    private Socket mSocket;
    {
        try {
            mSocket = IO.socket("http://socket-host.example:3001/");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate(){
        super.onCreate();

        // Uncaught exceptions go on to the handler that was there before, which ends the app;
        // without one, they are printed.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (previous != null) {
                    previous.uncaughtException(t, e);
                } else {
                    e.printStackTrace();
                }
            }
        });

        _instance = this;
        _sharedPRefrences = this.getApplicationContext().getSharedPreferences(
                UserPrefer.PREFRENCE, Context.MODE_PRIVATE);

    }

    public static CricStar getInstance() {
        synchronized (CricStar.class) {
            return _instance;
        }
    }

    public SharedPreferences getPrefrences() {
        return _sharedPRefrences;
    }

}
