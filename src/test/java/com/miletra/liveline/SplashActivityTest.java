/*
 * Robolectric tests of the splash screen against the stub server. With the default data, it loads
 * the ads config, copies it into static Constants fields, finishes and starts MainActivity, whose
 * tab bar has six named tabs. A device reporting no mobile network but a connected Wi-Fi still
 * goes on to MainActivity. An ads response with status 0 keeps the splash open and starts nothing.
 */
package com.miletra.liveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.material.tabs.TabLayout;
import com.miletra.liveline.constents.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends StubTestCase {

    @Test
    public void startCopiesAdsConfigAndOpensMainWithSixTabs() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash finishes itself once it has started the main activity, so isFinishing marks
        // the end of the config load.
        waitFor(() -> splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Each expected value is what the default data under stubs/data gives for that field,
        // including the two counts read as numbers.
        assertEquals("FB_BANNER_1", Constants.FB_Banner_AdsID);
        assertEquals("FB_INTER_2", Constants.FB_Interstitial_AdsID_2);
        assertEquals("FB_NATIVE_4", Constants.FB_Native_AdsId_4);
        assertEquals("ADMOB_BANNER_3", Constants.Admob_Banner_AdsID_3);
        assertEquals("ca-app-pub-3940256099942544~3347511713", Constants.Admob_AppId);
        assertEquals("STARTAPP_APP_ID", Constants.STARTAPP_ID);
        assertEquals("0", Constants.IS_FB_RewardedVideo_AdsOn);
        assertEquals("0", Constants.IS_Admob_Native_AdsOn);
        assertEquals("0", Constants.IS_STARTAPP_Banner_AdsOn);
        assertEquals(2, Constants.FB_INTERSTITIAL_COUNT);
        assertEquals(3, Constants.FB_NATIVE_COUNT);

        // The captured intent is reused to build MainActivity, as a real launch would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        String[] titles = {"Live", "T20", "ODI", "TEST", "NEWS", "VIDEO"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], String.valueOf(tabs.getTabAt(i).getText()));
        }
    }

    @Test
    public void deviceWithoutMobileRadioStartsOverWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null mobile info matches a device with no mobile radio; the splash's connectivity check
        // must still go on over the connected Wi-Fi.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> splash.get().isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statusOtherThanOneStaysOnSplash() throws Exception {
        Path data = Files.createTempDirectory("status0");
        Files.createDirectories(data.resolve("ads"));
        // The ads config is read from ads/com.miletra.liveline.json in the data folder; here it
        // holds status 0 and an empty result.
        Files.write(data.resolve("ads/com.miletra.liveline.json"), "{\"status\":0,\"result\":[]}".getBytes());
        server.useData(data);
        int before = server.requests.size();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The first wait makes sure the config request reached the server.
        waitFor(() -> server.requests.size() > before);
        // waitFor(() -> true) idles the main looper once more, so the response callback has run
        // before the asserts.
        waitFor(() -> true);
        assertFalse(splash.get().isFinishing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
