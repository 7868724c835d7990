// The start (README's second command): the host's part only, as a launcher would do it. Starts the
// stub server, launches SplashActivity, keeps the main looper running, launches each activity the
// app starts in turn and prints what each screen shows. With -Drobolectric.graphicsMode=NATIVE
// (x86 only) it also writes target/screen-N.png.
package com.miletra.liveline.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miletra.liveline.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        try (StubServer server = new StubServer()) {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            for (int n = 1; screen != null; n++) {
                run(4000);
                System.out.println("== screen " + n + ": " + screen.getClass().getSimpleName());
                print(screen.getWindow().getDecorView(), "  ");
                if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                    png(screen.getWindow().getDecorView(), "target/screen-" + n + ".png");
                }
                Intent next = shadowOf(screen).getNextStartedActivity();
                screen = next == null ? null : (Activity) Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
    }

    /** Runs the main looper for a while, as the device would, letting network answers arrive. */
    private static void run(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Prints the text of every shown TextView, indented by depth. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", " ").trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }

    private static void png(View view, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
