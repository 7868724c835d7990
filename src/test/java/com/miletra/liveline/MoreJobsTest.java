/*
 * Robolectric tests, run against the stub server that StubTestCase starts, covering the match
 * tabs, the match list adapter with native ads, the StorageManager preference wrapper, the bounce
 * interpolator, the application object and the Volley threads owned by tab pages. Activities
 * passed to track are destroyed after each test by StubTestCase, which also points the server back
 * at stubs/data. Tests that wait on network answers go through waitFor, which idles the main
 * looper in a loop until a condition holds or ten seconds pass. Two tests set public static fields
 * of Constants before building the code that reads them.
 */
package com.miletra.liveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.NetworkDispatcher;
import com.facebook.ads.NativeAd;
import com.miletra.liveline.Fragment.Odifragment;
import com.miletra.liveline.Fragment.T20fragment;
import com.miletra.liveline.Fragment.Testfragment;
import com.miletra.liveline.adapter.Odiadapter;
import com.miletra.liveline.app.MyApplication;
import com.miletra.liveline.constents.Constants;
import com.miletra.liveline.extra.CricStar;
import com.miletra.liveline.extra.MyBounceInterpolator;
import com.miletra.liveline.model.Upcom_Odi_model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest extends StubTestCase {

    @Test
    public void hiddenUrlTabsEndWithSpinnerHiddenAndNoRows() {
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class)).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        // Pager pages 1 to 3 hold the T20, ODI and Test fragments in that order, so the array
        // index is the page minus one.
        Class<?>[] tabs = {T20fragment.class, Odifragment.class, Testfragment.class};
        for (int page = 1; page <= 3; page++) {
            Class<?> tab = tabs[page - 1];
            // Switching without smooth scroll moves at once, and idling the main looper lets the
            // fragment manager create the page's fragment before it is looked up.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            // findFirst().get() throws if the page's fragment was never created, so a missing tab
            // fails the test here rather than later.
            Fragment fragment = main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.getClass() == tab).findFirst().get();
            View spinner = fragment.getView().findViewById(R.id.progressBar1);
            // The spinner going away marks the end of the tab's load; with the default data no
            // adapter is then set on the list.
            waitFor(() -> spinner.getVisibility() == View.GONE);
            assertNull(((RecyclerView) fragment.getView().findViewById(R.id.recyclerview)).getAdapter());
        }
    }

    @Test
    public void fixtureAdapterShowsRowsWithAnAdAfterEveryCountRows() {
        // Turning native ads on with a spacing of two makes initNativeAds put an ad after every
        // two match rows.
        Constants.IS_FB_Native_AdsOn = "1";
        Constants.FB_NATIVE_COUNT = 2;
        // The activity is only built, not set up, so no lifecycle runs; it serves as the context
        // for inflating rows.
        Context context = Robolectric.buildActivity(MainActivity.class).get();
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            list.add(new Upcom_Odi_model("ODI " + i, "Eden Gardens", "Dec 20, 2026", "India", "England", "India won",
                    "https://images.sample-host.example/global/uploads/flags/ind.png", "https://images.sample-host.example/global/uploads/flags/eng.png"));
        }
        Odiadapter adapter = new Odiadapter(context, list);
        adapter.initNativeAds();
        // Five matches with an ad after every two give matches at 0 and 1, an ad at 2, matches at
        // 3 and 4, an ad at 5 and the last match at 6, so seven items; the ads go into the same
        // list the adapter was given.
        assertEquals(7, adapter.getItemCount());
        assertTrue(list.get(2) instanceof NativeAd);
        assertTrue(list.get(5) instanceof NativeAd);
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
        // Position 3 holds the third match, ODI 3, because one ad sits before it.
        RecyclerView.ViewHolder row = adapter.createViewHolder(parent, adapter.getItemViewType(3));
        adapter.bindViewHolder(row, 3);
        assertEquals("ODI 3", ((TextView) row.itemView.findViewById(R.id.tv_match_name)).getText().toString());
        assertEquals("England", ((TextView) row.itemView.findViewById(R.id.tv_team2)).getText().toString());
        assertEquals("India won", ((TextView) row.itemView.findViewById(R.id.tv_result)).getText().toString());
        RecyclerView.ViewHolder ad = adapter.createViewHolder(parent, adapter.getItemViewType(2));
        adapter.bindViewHolder(ad, 2);
        // The ad row's first child is a text view reading Ad, which is how the test tells an ad
        // row from a match row.
        assertEquals("Ad", ((TextView) ((android.view.ViewGroup) ad.itemView).getChildAt(0)).getText().toString());
    }

    @Test
    public void storageManagerGivesDefaultsThenWhatWasSet() {
        Context context = RuntimeEnvironment.getApplication();
        // init must run before getInstance; the first block reads values before anything is
        // stored, the second checks that each setter's value reads back.
        StorageManager.init(context);
        StorageManager storage = StorageManager.getInstance();
        assertEquals("2810", storage.getSeries());
        assertEquals(1, storage.getFreshAds());
        assertEquals(15, storage.getAutoRefresh());
        assertEquals(15, storage.getLiverate());
        assertEquals(3, storage.getInterstitialCounter());
        assertTrue(storage.isSlider());
        assertFalse(storage.isForce());
        assertEquals("english", storage.getLang());
        assertEquals("", storage.getMessage());
        assertEquals("com.miletra.liveline", storage.getPackageName());

        storage.setSeries("3001");
        storage.setAutoRefresh(30);
        storage.setInterstitialCounter(5);
        storage.setSlider(false);
        storage.setFbAds(true);
        storage.setLang("hindi");
        storage.setPackageName("com.other.app");
        assertEquals("3001", storage.getSeries());
        assertEquals(30, storage.getAutoRefresh());
        assertEquals(5, storage.getInterstitialCounter());
        assertFalse(storage.isSlider());
        assertTrue(storage.getFbAds());
        assertEquals("hindi", storage.getLang());
        assertEquals("com.other.app", storage.getPackageName());
    }

    @Test
    public void bounceInterpolatorStartsAtZeroAndSettlesNearOne() {
        MyBounceInterpolator bounce = new MyBounceInterpolator(0.2, 20);
        // At time 0 the output is exactly 0, and at time 1 it is about 0.997 (within 0.001), not
        // exactly 1.
        assertEquals(0f, bounce.getInterpolation(0f), 1e-6);
        assertEquals(0.997f, bounce.getInterpolation(1f), 0.001);
    }

    @Test
    public void applicationIsCricStarWithItsPreferenceStore() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // getInstance returns the running application itself, so getPrefrences writes to the
        // preference file com.cricstart.pref that is read back here in private mode (0).
        assertSame(RuntimeEnvironment.getApplication(), CricStar.getInstance());
        CricStar.getInstance().getPrefrences().edit().putString("FNAME", "Rohit").commit();
        assertEquals("Rohit", RuntimeEnvironment.getApplication().getSharedPreferences("com.cricstart.pref", 0).getString("FNAME", null));

        // an uncaught exception goes on to the handler that was there before
        List<Throwable> seen = new ArrayList<>();
        // The current default handler is saved and replaced by one that records errors. onCreate
        // then runs again so the application installs its own handler over the recorder, and a
        // crash passed to the new default handler must reach the recorder exactly once.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> seen.add(error));
        try {
            RuntimeEnvironment.getApplication().onCreate();
            RuntimeException crash = new RuntimeException("crash");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(List.of(crash), seen);
        } finally {
            // Restoring the saved handler keeps the recorder from catching errors raised in later
            // tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /**
     * Counts live Volley NetworkDispatcher threads across the whole JVM; each started request
     * queue owns such threads until it is stopped.
     */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    @Test
    public void tabViewsPagedAwayStopTheirRequestQueues() {
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class)).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        Runnable pageThrough = () -> {
            // One pass visits every page out to 5 and back to 0, so each page's view is created
            // and torn down as the pager moves past it.
            for (int page : new int[] {1, 2, 3, 4, 5, 4, 3, 2, 1, 0}) {
                pager.setCurrentItem(page, false);
                shadowOf(Looper.getMainLooper()).idle();
            }
        };
        pageThrough.run();
        // The count after one pass is the baseline. Three more passes must not raise it, so a page
        // whose view is torn down must stop its queue rather than leave dispatcher threads
        // running.
        long afterOnePass = volleyThreads();
        for (int i = 0; i < 3; i++) {
            pageThrough.run();
        }
        // waitFor gives stopped dispatchers time to exit, since stopping a Volley queue interrupts
        // its threads and does not join them.
        waitFor(() -> volleyThreads() <= afterOnePass);
    }
}
