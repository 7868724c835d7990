/*
 * Robolectric tests that drive the main screen, the ad helper, the web page screen, the splash
 * screen's offline start and the splash text helper. Each test builds its activity through track
 * and waits for background loading with waitFor, then moves the main looper's clock with idleFor
 * to reach timed events such as slide changes and ad rotation. Ad shows are counted as log lines
 * tagged FacebookAds, always as a difference from a count taken before the action, because the log
 * keeps growing. The ad switches and counts are static Constants fields shared by every test, so
 * each test that depends on them sets them first.
 */
package com.miletra.liveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdView;
import com.miletra.liveline.constents.Constants;
import com.miletra.liveline.utils.TripleAdClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends StubTestCase {

    /**
     * Counts every line logged under the FacebookAds tag so far; callers take a count before
     * acting and compare the difference, since earlier tests leave lines of their own.
     */
    private static int interstitialsShown() {
        return ShadowLog.getLogsForTag("FacebookAds").size();
    }

    /**
     * Runs every main-looper task that falls due within the given time, which is how the tests
     * reach delayed slide changes, ad rotation and drawer animation frames without waiting in real
     * time.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void bannerImageAndSliderShowActiveBannersAndOpenTheirLinks() {
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class)).setup().get();
        ImageView banner = main.findViewById(R.id.IV_banner);
        // The banner loads in the background, so the test waits until it is both visible and has
        // an image before clicking it.
        waitFor(() -> banner.getVisibility() == View.VISIBLE && banner.getDrawable() != null);
        banner.performClick();
        assertEquals("https://fantasy.liveline.example/join", shadowOf(main).getNextStartedActivity().getDataString());

        // the entry with IsActive "0" is left out
        waitFor(() -> main.banner_List.size() == 2);
        // The slider's first child is used for every click; the test expects each click to open
        // the link of whichever slide is current, not a link fixed to that view.
        ImageView slide = (ImageView) main.slider1.getChildAt(0);
        waitFor(() -> slide.getDrawable() != null);
        slide.performClick();
        assertEquals("https://alerts.liveline.example/", shadowOf(main).getNextStartedActivity().getDataString());
        // Five seconds moves the slider on by one slide: the first click opened the first active
        // banner, this one opens the second, and after another five seconds the two-entry list
        // wraps round to the first.
        idleFor(5000);
        slide.performClick();
        assertEquals("https://quiz.liveline.example/", shadowOf(main).getNextStartedActivity().getDataString());
        idleFor(5000);
        slide.performClick();
        assertEquals("loops back to the first", "https://alerts.liveline.example/", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void interstitialOnEveryCountPlusOnePageChangeAndBannerAdShownSevenHiddenThree() throws Exception {
        // With a count of 2 the test expects an interstitial on every third page change: of the
        // six changes 1, 2, 3, 2, 1, 0, the third and the sixth should each show one, giving 2.
        Constants.IS_FB_Interstitial_AdsOn = "1";
        Constants.IS_FB_Banner_AdsOn = "1";
        Constants.FB_INTERSTITIAL_COUNT = 2;
        ActivityController<MainActivity> controller = track(Robolectric.buildActivity(MainActivity.class)).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.pager);
        int before = interstitialsShown();
        for (int page : new int[] {1, 2, 3, 2, 1, 0}) {
            // Passing false turns off the scroll animation, so each call changes the page at once
            // and counts as one page change.
            pager.setCurrentItem(page, false);
        }
        assertEquals(2, interstitialsShown() - before);
        // The timed interstitial schedule is read by reflection. getDelay in seconds truncates, so
        // a task set for 90 s and read just after setup gives 89 or 90, which the range above 80
        // and up to 90 accepts.
        Field schedule = MainActivity.class.getDeclaredField("mScheduledFuture");
        schedule.setAccessible(true);
        long delay = ((ScheduledFuture<?>) schedule.get(main)).getDelay(TimeUnit.SECONDS);
        assertTrue("next timed interstitial within 90 s", delay > 80 && delay <= 90);

        LinearLayout adView = main.findViewById(R.id.adView1);
        // The banner ad is not added at setup; after 3 s it appears and stays to 9.9 s, is gone at
        // 10 s (seven seconds shown) and is back at 13 s (three seconds hidden).
        assertEquals(0, adView.getChildCount());
        idleFor(3000);
        assertTrue(adView.getChildAt(0) instanceof AdView);
        idleFor(6900);
        assertEquals(1, adView.getChildCount());
        idleFor(100);
        assertEquals(0, adView.getChildCount());
        idleFor(3000);
        assertEquals(1, adView.getChildCount());
        // Pausing and stopping must empty the ad container straight away, with no looper idling in
        // between.
        controller.pause().stop();
        assertEquals("cleared while not visible", 0, adView.getChildCount());

        // the timed interstitials stop with the screen and start again with it
        Field scheduler = MainActivity.class.getDeclaredField("mScheduler");
        // The scheduler field is read again after start because start is expected to put a new
        // executor there; the old one stays shut down.
        scheduler.setAccessible(true);
        ExecutorService stopped = (ExecutorService) scheduler.get(main);
        assertTrue(stopped.isShutdown());
        controller.start();
        assertFalse(((ExecutorService) scheduler.get(main)).isShutdown());
        // After the restart the next timed interstitial again falls within the full 90 s window
        // instead of keeping the time left from before the stop.
        delay = ((ScheduledFuture<?>) schedule.get(main)).getDelay(TimeUnit.SECONDS);
        assertTrue("next timed interstitial within 90 s", delay > 80 && delay <= 90);
    }

    @Test
    public void bannerAnswerWithStatusOneButNoResultShowsNoBanner() throws Exception {
        // A temporary data directory with a single banner answer replaces the served data: status
        // 1 with an empty result list.
        Path data = Files.createTempDirectory("nobanner");
        Files.createDirectories(data.resolve("banner"));
        Files.write(data.resolve("banner/com.miletra.liveline.json"), "{\"status\":1,\"result\":[]}".getBytes());
        server.useData(data);
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class)).setup().get();
        // Waits until the server has recorded a request mentioning listBanner, then gives the
        // answer 300 ms to come back before running whatever it posted to the main looper.
        waitFor(() -> server.requests.stream().anyMatch(r -> r.contains("listBanner")));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // An empty result must leave the banner image hidden even though status is 1.
        assertEquals(View.GONE, main.findViewById(R.id.IV_banner).getVisibility());
    }

    @Test
    public void adsObeyTheirSwitches() {
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class)).setup().get();
        // A fresh container that is not part of the screen, so only the ad helper's own calls add
        // views to it.
        LinearLayout container = new LinearLayout(main);
        Constants.IS_FB_Banner_AdsOn = "0";
        Constants.IS_FB_Native_AdsOn = "0";
        Constants.IS_FB_Interstitial_AdsOn = "0";
        // All three switches are "0": no load or show call may add a view or log a show.
        TripleAdClass off = new TripleAdClass(main);
        off.Load_FB_BannerAds(container);
        off.Load_FB_NativeAds(main, container, 200);
        off.Load_FB_INterstitialAds();
        int before = interstitialsShown();
        off.Show_FB_INterstitialAds();
        assertEquals(0, container.getChildCount());
        assertEquals(before, interstitialsShown());

        Constants.IS_FB_Banner_AdsOn = "1";
        Constants.IS_FB_Native_AdsOn = "1";
        Constants.IS_FB_Interstitial_AdsOn = "1";
        // The banner placement id must come from the Constants value set just before the helper is
        // built.
        Constants.FB_Banner_AdsID = "BANNER_FROM_CONFIG";
        TripleAdClass on = new TripleAdClass(main);
        on.Load_FB_BannerAds(container);
        assertEquals("BANNER_FROM_CONFIG", ((AdView) container.getChildAt(0)).getPlacementId());
        on.Load_FB_NativeAds(main, container, 200);
        assertEquals("the native ad replaces the container's views", 1, container.getChildCount());
        on.Load_FB_INterstitialAds();
        // Two show calls after one load are expected to log two shows.
        on.Show_FB_INterstitialAds();
        on.Show_FB_INterstitialAds();
        assertEquals(before + 2, interstitialsShown());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class)).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation so it is fully open before the first item is chosen.
        drawer.openDrawer(GravityCompat.START, false);
        main.onNavigationItemSelected(new RoboMenuItem(R.id.action_newslive));
        assertEquals(4, pager.getCurrentItem());
        View decor = main.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Each pass runs 16 ms of looper tasks and draws one frame so the close animation can
        // advance; at most 60 frames, about one second, are allowed before the drawer must be
        // closed.
        for (int i = 0; i < 60 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            idleFor(16);
            decor.draw(new Canvas(frame));
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        main.onNavigationItemSelected(new RoboMenuItem(R.id.action_home));
        assertEquals(0, pager.getCurrentItem());

        // Share goes through a chooser, so the text is read from the intent wrapped inside it.
        main.onNavigationItemSelected(new RoboMenuItem(R.id.action_share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(main.getString(R.string.share_text) + "https://play.google.com/store/apps/details?id=com.miletra.liveline",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        main.onNavigationItemSelected(new RoboMenuItem(R.id.action_rate_app));
        assertEquals("market://details?id=com.miletra.liveline", shadowOf(main).getNextStartedActivity().getDataString());
        main.onNavigationItemSelected(new RoboMenuItem(R.id.action_more_app));
        assertEquals("market://developer?id=samplestudio.example", shadowOf(main).getNextStartedActivity().getDataString());

        // Chat opens the in-app web page with its title bar hidden; the privacy policy opens a
        // bundled asset with the title bar shown.
        main.onNavigationItemSelected(new RoboMenuItem(R.id.action_chat));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomUrlActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("https://26.avchats.com/", chat.getStringExtra("url"));
        assertFalse(chat.getBooleanExtra("show", true));
        main.onNavigationItemSelected(new RoboMenuItem(R.id.privacy_policy));
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals("file:///android_asset/privacy.html", privacy.getStringExtra("url"));
        assertEquals("Privacy Policy", privacy.getStringExtra("title"));
        assertTrue(privacy.getBooleanExtra("show", false));

        // the apps are not installed: Facebook and Twitter open their pages
        main.onNavigationItemSelected(new RoboMenuItem(R.id.action_facebook));
        assertEquals(main.getString(R.string.facebook_page_id), shadowOf(main).getNextStartedActivity().getDataString());
        main.onNavigationItemSelected(new RoboMenuItem(R.id.action_twitter));
        assertEquals(main.getString(R.string.twitter_url), shadowOf(main).getNextStartedActivity().getDataString());
        main.onNavigationItemSelected(new RoboMenuItem(R.id.action_instagram));
        // Instagram is opened through an intent aimed at its package rather than the page's web
        // address.
        Intent instagram = shadowOf(main).getNextStartedActivity();
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("http://instagram.com/_u/" + main.getString(R.string.instagram_name), instagram.getDataString());
        main.onNavigationItemSelected(new RoboMenuItem(R.id.action_youtube));
        assertEquals("vnd.youtube:" + main.getString(R.string.youtube_id), shadowOf(main).getNextStartedActivity().getDataString());
        main.onNavigationItemSelected(new RoboMenuItem(R.id.action_email));
        // Email also goes through a chooser; the mail intent carries the subject and address in
        // its data.
        Intent email = (Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:?subject=Liveline&to=" + main.getString(R.string.email_id), email.getDataString());

        // Exit finishes the main screen.
        main.onNavigationItemSelected(new RoboMenuItem(R.id.action_exit));
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutAppsRateFallsBackToTheWebAndEmailToasts() {
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class)).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, starting an intent that no activity resolves fails. Only the
        // web store address is given a resolver, so rate can succeed only by falling back to it,
        // and email, which has no resolver, must end in a toast.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.miletra.liveline"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.example";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        main.onNavigationItemSelected(new RoboMenuItem(R.id.action_rate_app));
        assertEquals(web.getDataString(), shadowOf(main).getNextStartedActivity().getDataString());
        main.onNavigationItemSelected(new RoboMenuItem(R.id.action_email));
        assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customUrlActivityLoadsThePageAndShowsTitleBarOnlyWhenAsked() throws Exception {
        Intent privacy = new Intent().putExtra("url", "file:///android_asset/privacy.html")
                .putExtra("title", "Privacy Policy").putExtra("show", true);
        CustomUrlActivity page = Robolectric.buildActivity(CustomUrlActivity.class, privacy).setup().get();
        // The web view must have loaded the given address, and the asset it names must exist and
        // hold the title text.
        assertEquals("file:///android_asset/privacy.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        try (InputStream asset = page.getAssets().open("privacy.html")) {
            assertTrue(new String(asset.readAllBytes()).contains("Privacy Policy"));
        }
        Toolbar bar = page.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Privacy Policy", page.getSupportActionBar().getTitle());

        // With show false and an empty title the toolbar is hidden and no support action bar is
        // set up at all.
        Intent chat = new Intent().putExtra("url", "https://26.avchats.com/").putExtra("title", "").putExtra("show", false);
        CustomUrlActivity hidden = Robolectric.buildActivity(CustomUrlActivity.class, chat).setup().get();
        assertEquals(View.GONE, hidden.findViewById(R.id.toolbar).getVisibility());
        assertNull(hidden.getSupportActionBar());
    }

    @Test
    public void offlineStartOnlyToasts() {
        // Both mobile and Wi-Fi are reported disconnected so the splash screen sees no network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        int before = server.requests.size();
        // Offline, the splash screen is expected to show two toasts, the last one asking for a
        // restart, send no request and start no other screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Please check your internet connection And Restart App", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(before, server.requests.size());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void betweenTakesTextAfterFirstStartAndBeforeLastEnd() {
        // between returns the text after the first start marker and before the last end marker, or
        // an empty string when a marker is missing, the end comes before the start, or nothing
        // lies between them.
        assertEquals("A", SplashActivity.between("$1A$2B$3", "$1", "$2"));
        assertEquals("B", SplashActivity.between("$1A$2B$3", "$2", "$3"));
        // The last "$2" is the end, so the "$2" in the middle stays in the result.
        assertEquals("A$2B", SplashActivity.between("$1A$2B$2", "$1", "$2"));
        assertEquals("", SplashActivity.between("A$2", "$1", "$2"));
        assertEquals("", SplashActivity.between("$1A", "$1", "$2"));
        // Here the only end marker comes before the start marker, so the result is empty.
        assertEquals("", SplashActivity.between("$2x$1", "$1", "$2"));
        assertEquals("", SplashActivity.between("$1$2", "$1", "$2"));
    }
}
