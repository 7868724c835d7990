/*
 * Shows one live match in three tabs, Commentary, Live Match and Scorecard, using match details
 * already placed in the static list held by temp. onCreate loads ads, shows a blocking progress
 * dialog, and builds the views and fragment list in allocation. getIntentdata then wires the pager
 * only when that list has entries, opening on the Live Match tab and titling the screen from the
 * first entry. If the list is empty, the dialog stays up until onPause cancels it.
 */
package com.miletra.liveline;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.miletra.liveline.Fragment.Commentaryfragment;
import com.miletra.liveline.Temp.temp;
import com.miletra.liveline.constents.Constants;
import com.miletra.liveline.utils.TripleAdClass;

import java.util.ArrayList;

public class MatchLiveLine extends AppCompatActivity {
    /**
     * Set in onCreate after allocation and kept in a static field, so it outlives any single
     * instance's views.
     */
    public static Context context;
    public static FullScore fullscore;
    static boolean adLoad;
    static ArrayList<LiveMatchDetails> liveMatchDetailsArrayList;
    /**
     * Stays -1 until getIntentdata finds match data, then becomes 0, the index of the entry whose
     * title is shown.
     */
    static int this_match = -1;
    LinearLayout adView1;
    TabsAdapter adapter;
    ArrayList<Fragment> fr_list;
    ViewPager mViewPager;
    public static TextView matchTitle;
    NavigationView navigationView;
    ProgressDialog progressDialog;
    private AdView ad1;
    private TripleAdClass adsClass;
    RequestQueue requestQueue;
    private TabLayout tabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.line_appbar);

        adView1 = findViewById(R.id.adView1);
        adsClass = new TripleAdClass(MatchLiveLine.this);
        adsClass.Load_FB_INterstitialAds();
        // The banner is loaded once per creation; this screen has no show/hide cycle.
        adsClass.Load_FB_BannerAds(adView1);

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Loading...");
        // setCancelable(false) keeps the back key from dismissing it while data loads.
        this.progressDialog.show();

        // allocation must run before getIntentdata, which uses the views, the list and fr_list it
        // sets up.
        allocation();
        context = this;
        getIntentdata();
    }

    private void getIntentdata() {
        // With no entries nothing is wired, and the pager and tabs stay empty.
        if (liveMatchDetailsArrayList.size() > 0) {
            this.adapter = new TabsAdapter(getSupportFragmentManager(), this.fr_list);
            this.mViewPager.setAdapter(this.adapter);
            this.mViewPager.addOnPageChangeListener(new PageChangeListener());
            this.tabs.setupWithViewPager(this.mViewPager);
            // The page listener is added before this call, so moving to index 1 counts as one page
            // change toward the interstitial.
            this.mViewPager.setCurrentItem(1);
            this.progressDialog.dismiss();
            this_match = 0;
            matchTitle.setText(liveMatchDetailsArrayList.get(0).getTitle());
            // A TextView scrolls as a marquee only when it is single-line and selected, which is
            // why both follow.
            matchTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            matchTitle.setSelected(true);
            matchTitle.setSingleLine(true);
        }
    }

    private void allocation() {
        Toolbar mToolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchLiveLine.this.onBackPressed();
            }
        });
        matchTitle =  findViewById(R.id.match_title);
        liveMatchDetailsArrayList = new ArrayList<>();
        // The assignment shares the list object held by temp, so the earlier new ArrayList is
        // replaced at once.
        liveMatchDetailsArrayList = temp.liveMatchDetailsArrayList;
        this.mViewPager =  findViewById(R.id.pager);
        this.tabs =  findViewById(R.id.tabs);

        // Unselected tab text uses a light tint, and the selected tab is white.
        this.tabs.setTabTextColors(Color.parseColor("#c8e3fc"), Color.parseColor("#ffffff"));
        this.tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white));
        this.fr_list = new ArrayList<>();
        // The order of these fragments must match the titles by position in getPageTitle.
        this.fr_list.add(new Commentaryfragment());
        this.fr_list.add(new scoreBoard());
        this.fr_list.add(new FullScore());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!adLoad) {
            getSharedPreferences("check", Context.MODE_PRIVATE).getInt("checkId", -1);
        }
        // adLoad is cleared on every resume, so the preference read runs on the next resume unless
        // adLoad is set to true before then.
        adLoad = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also dismisses the dialog when getIntentdata found no data and never closed it.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class TabsAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fr_list;

        TabsAdapter(FragmentManager fm, ArrayList<Fragment> fr_list) {
            super(fm);
            this.fr_list = fr_list;
        }

        @Override
        public Fragment getItem(int index) {
            return this.fr_list.get(index);
        }

        @Override
        public int getCount() {
            return this.fr_list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Commentary";
            }
            if (position == 1) {
                return "Live Match";
            }
            if (position == 2) {
                return "Scorecard";
            }
            // Only positions 0 to 2 have titles; any other position gets none.
            return null;
        }
    }

    /**
     * Counts page changes on this screen separately from MainActivity's counter.
     */
    int AdCount = 0;

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // With a limit of 2, the first and second page changes raise AdCount to 2, and the
            // third shows the interstitial and resets it to 0.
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

    }
}
