/*
 * Builds the app's main screen in onCreate, then reacts to the drawer, tab swipes and lifecycle
 * events. Two network paths fill the top banners independently: a Retrofit call fills one image
 * view from the first result, and an AsyncTask posts the package name and fills the slider with
 * the entries marked active. The tab order set in setupViewPager defines the page indices that the
 * drawer jumps to. The lifecycle methods share the scheduler and handler fields: onStop cancels
 * both the timed interstitial and the banner toggle, onStart reschedules the interstitial once the
 * scheduler is shut down, and onResume restarts the banner toggle.
 */
package com.miletra.liveline;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.miletra.liveline.Fragment.Currentfragment;
import com.miletra.liveline.Fragment.Newsfragment;
import com.miletra.liveline.Fragment.Odifragment;
import com.miletra.liveline.Fragment.T20fragment;
import com.miletra.liveline.Fragment.Testfragment;
import com.miletra.liveline.Fragment.VideoFragment;
import com.miletra.liveline.RequestHandler.RequestHandler;
import com.miletra.liveline.adapter.ImageLoadingService;
import com.miletra.liveline.adapter.SliderAdapter;
import com.miletra.liveline.constents.Constants;
import com.miletra.liveline.model.Model_Banner_Half;
import com.miletra.liveline.model.ResponseBannerData;
import com.miletra.liveline.utils.APIClient;
import com.miletra.liveline.utils.APIInterface;
import com.miletra.liveline.utils.TripleAdClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ss.com.bannerslider.Slider;
import ss.com.bannerslider.event.OnSlideClickListener;

/**
 * Hosts the six tabs, the navigation drawer, two banner sources and three ad schedules: an
 * interstitial on tab changes, an interstitial every 90 seconds, and a banner that turns on and
 * off while the screen is visible.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "";
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Assigned in onCreate before the slider request starts, because onPostExecute configures it
     * when the response arrives.
     */
    public Slider slider1;
    /**
     * Handle of the repeating interstitial task; mScheduler is replaced each time
     * mShowAdsWithInterval runs, and onStart checks whether it is shut down to decide whether to
     * schedule again.
     */
    private ScheduledFuture<?> mScheduledFuture;
    private ScheduledExecutorService mScheduler;
    APIInterface apiInterface;
    ImageView IV_banner;
    /**
     * Holds only the active slider banners; slide clicks look entries up by slide position, so its
     * order must match the adapter's.
     */
    ArrayList<Model_Banner_Half> banner_List;
    /**
     * Created at the end of onCreate; the share, rate, email and social drawer items all go
     * through it.
     */
    private Tools tools;

    /**
     * Drawer items either switch the pager, open a page through CustomUrlActivity, delegate to
     * tools, or close the app; unknown ids fall through and only close the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_home: {
                // Index 0 is the Live tab, the first one added in setupViewPager.
                mViewPager.setCurrentItem(0);
                break;
            }
            case R.id.action_newslive: {
                // Index 4 is the NEWS tab in setupViewPager's order; reordering the tabs there
                // changes which page this item opens.
                mViewPager.setCurrentItem(4);
                break;
            }
            case R.id.action_share: {
                tools.shareAction();
                break;
            }
            case R.id.action_rate_app: {
                tools.rateAction();
                break;
            }
            case R.id.action_more_app: {
                tools.moreAction();
                break;
            }
            case R.id.action_email: {
                tools.emailAction();
                break;
            }
            case R.id.action_chat: {
                // The chat page opens with an empty title and the show flag false.
                changeActivity("https://26.avchats.com/", "", false);
                break;
            }
            case R.id.privacy_policy: {
                // The privacy page is loaded from the app's bundled assets, with a title and the
                // show flag true.
                changeActivity("file:///android_asset/privacy.html", "Privacy Policy", true);
                break;
            }
            case R.id.action_facebook: {
                tools.facebookAction();
                break;
            }
            case R.id.action_twitter: {
                tools.twitterAction();
                break;
            }
            case R.id.action_instagram: {
                tools.instagramAction();
                break;
            }
            case R.id.action_youtube: {
                tools.youtubeAction();
                break;
            }
            case R.id.action_exit: {
                // finishAffinity closes this activity and the activities below it in the same
                // task.
                finishAffinity();
                break;
            }
        }
        // The drawer closes after every item, including exit.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true tells NavigationView the item was handled, so it is shown as selected.
        return true;
    }

    /**
     * Passes the page address, toolbar title and a visibility flag to CustomUrlActivity as the
     * extras "url", "title" and "show".
     */
    private void changeActivity(String url, String title, boolean visibility) {
        Intent intent = new Intent(this, CustomUrlActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("show", visibility);
        startActivity(intent);
    }

    /**
     * Shared by the tab-change interstitial, the timed interstitial and the banner toggle; it is
     * created in onCreate before any of them can run.
     */
    private TripleAdClass adsClass;
    LinearLayout Bannerad_view;
    /**
     * PACKAGE_NAME and banner_url are both set in onCreate before getdata_slider, which needs them
     * for the request.
     */
    private String PACKAGE_NAME,banner_url="";
    /**
     * Request body for GET_Banner; it is rebuilt on the UI thread before each execute and read on
     * the worker thread.
     */
    HashMap<String, String> params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "MainActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        // The list must exist before the slider response arrives, because onPostExecute clears it
        // and adds to it.
        banner_List=new ArrayList<>();
        banner_url="https://banners.sample-host.example/CricApi/bannerHalf.php";
        // The image view must be found before GetBannerData, since its response callback writes to
        // it.
        IV_banner = findViewById(R.id.IV_banner);
        GetBannerData();

        slider1 = findViewById(R.id.slider1);
        Bannerad_view = findViewById(R.id.adView1);
        adsClass = new TripleAdClass(this);
        // Preloads an interstitial so the first Show call from a tab change or the timer has an ad
        // ready.
        adsClass.Load_FB_INterstitialAds();
        PACKAGE_NAME = getApplicationContext().getPackageName();
        getdata_slider();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextAppearance(this, R.style.ToolbarTheme);
        mViewPager = findViewById(R.id.pager);
        // The adapter has to be set before setupWithViewPager, so the tabs are built from its page
        // titles.
        setupViewPager(mViewPager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        // Colors the hamburger/arrow icon white to match the toolbar.
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        drawer.addDrawerListener(toggle);
        // syncState makes the icon match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The counter reaches the limit before an ad shows, so an ad shows on every (limit
                // + 1)th tab change; with a limit of 2, changes one and two raise AdCount to 2,
                // and the third shows the ad and resets it to 0.
                if (AdCount >= Constants.FB_INTERSTITIAL_COUNT) {
                    AdCount = 0;
                    adsClass.Show_FB_INterstitialAds();
                } else {
                    AdCount++;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tools = new Tools(this, this);
        // Started last, once adsClass exists, because the task calls it.
        mShowAdsWithInterval();
    }
    /**
     * The order of addFragment calls fixes the page indices 0 to 5 that onNavigationItemSelected
     * uses.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Currentfragment(), "Live");
        adapter.addFragment(new T20fragment(), "T20");
        adapter.addFragment(new Odifragment(), "ODI");
        adapter.addFragment(new Testfragment(), "TEST");
        adapter.addFragment(new Newsfragment(), "NEWS");
        adapter.addFragment(new VideoFragment(), "VIDEO");
        viewPager.setAdapter(adapter);
    }

    /**
     * The first interstitial shows 90 seconds after onCreate (or after onStart that follows a stop)
     * and then every 90 seconds. The task runs on the executor's thread, which is why it posts to
     * the UI thread.
     */
    private void mShowAdsWithInterval() {
        // A fresh executor is needed each time, because one that has been shut down cannot accept
        // new tasks.
        mScheduler = Executors.newSingleThreadScheduledExecutor();
        mScheduledFuture = mScheduler.scheduleAtFixedRate(
                new Runnable() {
                    @Override
                    public void run() {
                        // The task itself runs on the scheduler's background thread.
                        Log.d(TAG, "mShowAdsWithInterval: 1");
                        // The interstitial has to be shown on the UI thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adsClass.Show_FB_INterstitialAds();
                                Log.d(TAG, "mShowAdsWithInterval: 0");
                            }
                        });
                    }
                }, 90, 90, TimeUnit.SECONDS); // Do it with 90 Seconds
    }
    private void getdata_slider() {
        getdata_slider_image();
    }
    private void getdata_slider_image() {
        // The package name is sent as the POST field "Package"; the map is created before execute
        // so the worker thread reads a complete map.
        params = new HashMap<String, String>();
        params.put("Package", PACKAGE_NAME);
        GET_Banner getbanner = new GET_Banner(banner_url);
        // Runs the request on a background thread; onPostExecute then applies the result on the UI
        // thread.
        getbanner.execute();
    }

    /**
     * Converts the screen width from pixels to density-independent pixels for the adaptive banner
     * size; for example, 1080 px at density 3.0 gives an ad width of 360.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast drops any fraction, so 1080 px at density 2.75 gives 392 rather than 392.7.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Keeps fragments and their tab titles in two lists filled together, so one position indexes
     * both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adds the fragment and its title at the same index; both lists must only change through
         * this method, or titles would shift away from their pages.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
    /**
     * POSTs the outer params map to the given address, then fills the slider from the JSON reply.
     */
    public class GET_Banner extends AsyncTask<Void, Void, String> {
        String url = "";
        public GET_Banner(String url) {
            this.url = url;
        }

        /**
         * Runs on a worker thread and returns the raw response text for onPostExecute.
         */
        @Override
        public String doInBackground(Void... voids) {
            //creating request handler object
            RequestHandler requestHandler = new RequestHandler();
            //creating request parameters
            Map<String, String> params = MainActivity.this.params;
            //returing the response
            return requestHandler.sendPostRequest(url, params);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread, so it can change the slider directly; any parse error leaves the
         * slider as it was.
         */
        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                Log.e("response: ","" + s );


                JSONObject object = new JSONObject(s);

                // getString throws JSONException when the key is absent, which skips all slider
                // updates through the catch below.
                String Responce = object.getString("ResponseCode");

                if (Responce.equalsIgnoreCase("1")) {
                    if (object.has("data")) {
                        JSONArray getdata = object.getJSONArray("data");
                        if (getdata != null && getdata.length() > 0) {

                            // Clears the previous batch so a repeated request does not duplicate
                            // slides.
                            if(banner_List != null && banner_List.size() > 0){
                                banner_List.clear();
                            }
                            String name="",img="",applink="",isAtive="";
                            for (int i = 0; i < getdata.length(); i++) {
                                JSONObject jsonObject = getdata.getJSONObject(i);
                                if(jsonObject.has("name")) {
                                    name = jsonObject.getString("name");
                                }
                                if(jsonObject.has("img")) {
                                    img = jsonObject.getString("img");
                                }
                                if(jsonObject.has("applink")) {
                                    applink = jsonObject.getString("applink");
                                }
                                if(jsonObject.has("IsActive")) {
                                    isAtive = jsonObject.getString("IsActive");
                                }
                                // Only entries whose IsActive is "1", in any case, become slides.
                                if(!isAtive.isEmpty() && isAtive.equalsIgnoreCase("1")) {
                                    banner_List.add(new Model_Banner_Half(name, img, applink, isAtive));
                                }
                            }

                            if (banner_List != null && banner_List.size() > 0) {

                                // The image loader must be set before the adapter, because the
                                // slider loads images through it.
                                Slider.init(new ImageLoadingService(getApplicationContext()));
                                slider1.setAdapter(new SliderAdapter(banner_List.size(), banner_List));
                                slider1.setSelectedSlide(0);
                                // Each slide stays for 5000 ms, five seconds.
                                slider1.setInterval(5000);
                                // Looping is enabled only for two or more slides, so a single
                                // banner does not loop onto itself.
                                if (banner_List.size() > 1) {
                                    slider1.setLoopSlides(true);
                                } else {
                                    slider1.setLoopSlides(false);
                                }
                                slider1.setOnSlideClickListener(new OnSlideClickListener() {
                                    @Override
                                    public void onSlideClick(int position) {
                                        // The slide position indexes banner_List directly, which
                                        // works because the adapter was built from the same list.
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(banner_List.get(position).getAppLink())));
                                    }
                                });
                            }

                        }

                    }
                }

            } catch (JSONException e) {
                // On a malformed reply the error is only printed, and the slider keeps what it
                // had.
                e.printStackTrace();
            }
        }
    }

    @Override
    public  void onStop(){
        super.onStop();
        // The next onResume waits 5000 ms and then takes the hide branch, because 5000 is not
        // 3000; it sets 3000, and the banner comes back 3 s later.
        Ads_TimePeriod=5000;
        // Removes the banner at once and cancels the pending toggle so nothing changes the layout
        // while stopped.
        Bannerad_view.removeAllViews();
        Ads_handler.removeCallbacks(Ads_runnable);
        // The timed interstitials stop with the screen, and onStart schedules them again.
        mScheduler.shutdownNow();
    }
    @Override
    public void onStart(){
        super.onStart();
        // onStart also runs right after onCreate, when the scheduler is still live, so this check
        // stops a second schedule from starting then.
        if (mScheduler.isShutdown()) {
            mShowAdsWithInterval();
        }
    }
    /**
     * Counts tab changes since the last tab-change interstitial; see onPageSelected for how it
     * wraps.
     */
    int AdCount=0;
    /**
     * Acts both as the next delay and as the toggle state: 3000 means the next run shows the
     * banner, any other value means it hides it.
     */
    int Ads_TimePeriod=3000;
    Handler Ads_handler;
    Runnable Ads_runnable;

    @Override
    protected void onResume() {
        super.onResume();
        AdsTimeSchedulerFun();
    }

    /**
     * Alternates the banner: after 3 s it loads the banner and waits 7 s, then removes it and
     * waits 3 s, repeating until onStop removes the callback. Each onResume creates a new handler
     * and runnable.
     */
    public void AdsTimeSchedulerFun() {

        Ads_handler = new Handler();
        Ads_runnable = new Runnable() {
            @Override
            public void run() {
                if(Ads_TimePeriod==3000){
                    Ads_TimePeriod=7000;
                    Bannerad_view.removeAllViews();
                    adsClass.Load_FB_BannerAds(Bannerad_view);
                    Log.d(TAG, "run: RefrredsAds BannerShow");
                }else {
                    Bannerad_view.removeAllViews();
                    Log.d(TAG, "run: RefrredsAds BannerHide");
                    Ads_TimePeriod=3000;
                }
                // Clearing pending posts first keeps at most one run queued before the next delay
                // is posted.
                Ads_handler.removeCallbacks(Ads_runnable);
                Ads_handler.postDelayed(Ads_runnable, Ads_TimePeriod);
            }
        };
        Ads_handler.postDelayed(Ads_runnable, Ads_TimePeriod);
    }
    /**
     * Asks the Retrofit API for banners for this app's package id and shows the first result in
     * IV_banner.
     */
    public void GetBannerData() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBannerData> call = apiInterface.GetBannerResponce("com.miletra.liveline");
        // enqueue runs the request off the UI thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so the views can be changed there.
        call.enqueue(new Callback<ResponseBannerData>() {
            @Override
            public void onResponse(Call<ResponseBannerData> call, Response<ResponseBannerData> response) {
                final ResponseBannerData getresult=response.body();
                // Only a status of 1 with a result is accepted, and only the first result is used.
                if (getresult != null && getresult.getStatus()== 1 && !getresult.getResult().isEmpty()) {
                    // Without an image name the view's visibility is left as set in the layout.
                    if(getresult.getResult().get(0).getbanner_image() !=null) {
                        IV_banner.setVisibility(View.VISIBLE);
                        // The image address is a fixed base path plus the image file name from the
                        // response.
                        String url = "http://images.sample-host.example/global/uploads/banner/" + getresult.getResult().get(0).getbanner_image();
                        Glide.with(MainActivity.this).load(url).into(IV_banner);
                        IV_banner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The link is read when the banner is tapped, from the same first
                                // result whose image is shown.
                                String url = getresult.getResult().get(0).getbanner_link();

                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            }
                        });
                    }

                }

            }
            @Override
            public void onFailure(Call<ResponseBannerData> call, Throwable t) {
                // A failed request is only logged; the banner view is left untouched.
                Log.e("", "onFailure: "+t.getMessage()+t.getLocalizedMessage() );
                call.cancel();

            }
        });

    }

}
