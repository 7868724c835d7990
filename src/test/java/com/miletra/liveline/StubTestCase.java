/*
 * Base class that starts one StubServer per test class, destroys activities passed to track, and
 * after every test points the server back at stubs/data and tears down Glide. waitFor is the
 * shared way to let background work land: it idles the main looper every 10 ms until a condition
 * holds, and fails after ten seconds.
 */
package com.miletra.liveline;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.miletra.liveline.stub.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs each test class against the stub server answering from stubs/data. */
public abstract class StubTestCase {
    protected static StubServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Destroys the activity after the test, so its listeners stop. */
    protected <T extends ActivityController<?>> T track(T controller) {
        opened.add(controller);
        return controller;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @After
    public void resetData() {
        for (ActivityController<?> controller : opened) {
            // Pause, stop, destroy runs the lifecycle in order, so the activity's listeners stop
            // before the next test.
            controller.pause().stop().destroy();
        }
        server.useData(Paths.get("stubs/data"));
        // Tearing Glide down drops its singleton, so the next test starts with a fresh one.
        Glide.tearDown();
    }

    /** Runs the main looper until done holds, for Volley, Retrofit and Glide callbacks. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                // Ten seconds after the call the wait gives up with an AssertionError, so a
                // callback that never lands fails the test instead of hanging it.
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs callbacks posted by the work that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
