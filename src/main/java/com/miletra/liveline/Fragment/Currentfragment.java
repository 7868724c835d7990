/*
 * Fetches a JSON object of matches with Volley, turns each entry into a LiveMatchDetails and lists
 * them in a RecyclerView. onCreateView builds the views and the shared static lists, then calls
 * getMatches. getMatches shows the spinner and queues one GET on a queue created for that call. On
 * success the listener files entries into three lists by their status value, reverses each list,
 * joins them into the adapter's list and toggles the no-data view; on failure it logs and hides
 * the spinner. onDestroyView stops the queue, so getMatches must have run before it.
 */
package com.miletra.liveline.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.miletra.liveline.LiveMatchDetails;
import com.miletra.liveline.Main2Activity;
import com.miletra.liveline.R;
import com.miletra.liveline.adapter.LiveMatchAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Currentfragment extends Fragment {
   /**
    * Static, so every instance shares it and it survives view recreation; it starts at -1 and only
    * the response listener changes it.
    */
   static int this_match = -1;
   /**
    * The three per-status lists and the combined list are public static, so all instances share
    * one set; each onCreateView replaces them with new empty lists, and each response clears and
    * refills them.
    */
   public static ArrayList<LiveMatchDetails> comletematch;
   CoordinatorLayout coordinatorLayout;
    private InterstitialAd interstitialAd;
    public RecyclerView.LayoutManager layoutManager;
    LiveMatchAdapter mainLiveMatchAdapter;
    public ProgressBar spinner;
    private AdView adView;
    /**
     * The combined list handed to LiveMatchAdapter; it is typed for Object, but this class adds
     * only LiveMatchDetails, in the order livematch, upcommingmatch, comletematch.
     */
    public static ArrayList<Object> liveMatchDetailsArrayList;
    public static ArrayList<LiveMatchDetails> livematch;
    boolean firsttime = false;
    RequestQueue requestQueue;
    RecyclerView rv_livematch;
    RelativeLayout rl_nodata;
    public static ArrayList<LiveMatchDetails> upcommingmatch;
    String url;
    /**
     * Per-match scratch values written while parsing and passed to the constructors. Every entry
     * that reaches the final constructor has flag1, flag2, target, totalBalls, inning, score,
     * score2, wicket and wicket2 set afresh in its own iteration, so a kept entry never carries a
     * value from the previous match.
     */
    String totalBalls, target, flag2, flag1, wicket, wicket2, score, score2, inning;

    public Currentfragment() {
        // Required empty public constructor
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        firsttime=true;

        coordinatorLayout =  view.findViewById(R.id.coordinatorLayout);
        rv_livematch = view.findViewById(R.id.rv_livematch);
        rv_livematch.setHasFixedSize(true);
        rl_nodata=view.findViewById(R.id.rl_nodata);
        livematch = new ArrayList<LiveMatchDetails>();
        upcommingmatch = new ArrayList<LiveMatchDetails>();
        comletematch = new ArrayList<LiveMatchDetails>();
        liveMatchDetailsArrayList = new ArrayList<Object>();
        spinner = view.findViewById(R.id.progress1);

        try {
            // If decryption throws, the exception is only printed and onCreateView still goes on
            // to call getMatches.
            url =Main2Activity.decrypt("EreEdfq03lc/g1J+tUrgethKLMMBEB2Pv7p9DvCZTLvOMobilB1bB3RtdDDoFSy8\n",Main2Activity.AESK);
            Log.e("url",""+url);
            }catch (Exception e){
                e.printStackTrace();
        }
        // Runs after the lists and spinner exist, because getMatches shows the spinner at once and
        // its listener clears and refills these lists.
        getMatches();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
           }

    /**
     * Relies on onCreateView having already called getMatches; before that call requestQueue is
     * still null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue's dispatcher threads end with the view; the next view starts a new queue.
        requestQueue.stop();
    }
    /**
     * Starts one load: shows the spinner, creates a new queue for this call and adds a GET whose
     * result is handled by the two listeners. Volley calls both listeners on the main thread,
     * which is why they update views directly. Calling this again replaces requestQueue, so
     * onDestroyView stops only the newest queue.
     */
    public void getMatches() {
        spinner.setVisibility(View.VISIBLE);
        // A new queue is created on every call, and stopped with the view.
        requestQueue = Volley.newRequestQueue(getActivity());
        // The null body argument means the GET sends no JSON body; the reply must parse as a JSON
        // object, otherwise the error listener runs instead of onResponse.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, "https://cricket-exchange.firebaseio.com/liveMatches.json", null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Clearing all four lists first makes a repeated response replace the
                        // shown matches instead of appending to them; savedValue is the blank
                        // fallback used for each optional key.
                        liveMatchDetailsArrayList.clear();
                        livematch.clear();
                        upcommingmatch.clear();
                        comletematch.clear();
                        LiveMatchDetails liveMatchDetails;
                        Iterator keys = response.keys();
                        String savedValue = "";

                        // An entry is kept only if ballsdone, ballsdone2, comment, date, inning,
                        // match_number, rate, rate2, rate_team, score, score2, series_name,
                        // status, t1, t2, team1, team2, title, type, venue, wicket, wicket2 and
                        // order are all present, because each is read with getString on the way to
                        // the final constructor. The keys flag1, flag2, target and total_balls are
                        // optional and fall back to savedValue.
                        while (keys.hasNext()) {
                            String key = keys.next().toString();

                            JSONObject jsonObject = null;
                            try {
                                // A key whose value is not a JSON object throws here, and the
                                // outer catch drops that entry.
                                jsonObject = response.getJSONObject(key);
                                String ballsDone = jsonObject.getString("ballsdone");
                                String ballsDone2 = jsonObject.getString("ballsdone2");
                                String comment = jsonObject.getString("comment");
                                String date = jsonObject.getString("date");
                                // optional fields fall back to empty values; the match is then added once, by its status, below
                                try {
                                    // The optional keys are read in nested tries in the order
                                    // flag1, flag2, target, total_balls. The first missing one
                                    // decides which catch runs, and that catch reads the remaining
                                    // optional keys with optString so they keep their values when
                                    // present.
                                    flag1 = jsonObject.getString("flag1");
                                    try {
                                        flag2 = jsonObject.getString("flag2");
                                        try {
                                            target = jsonObject.getString("target");
                                            try {
                                                totalBalls = jsonObject.getString("total_balls");


                                            } catch (JSONException js) {
                                                // Only total_balls is missing on this path; flag1,
                                                // flag2 and target already hold this entry's values.
                                                Log.e("TAG", "onResponse: ", js);
                                                totalBalls = savedValue;

                                                // These reads sit in the catch, outside the try it
                                                // belongs to. A missing key here is therefore thrown
                                                // to the catch around target, then to those around
                                                // flag2 and flag1. Each of those blanks its field
                                                // and throws again on the same read, until the outer
                                                // catch drops the entry.
                                                inning = jsonObject.getString("inning");
                                                String matchNumber = jsonObject.getString("match_number");
                                                String rate = jsonObject.getString("rate");
                                                String rate2 = jsonObject.getString("rate2");
                                                String rateTeam = jsonObject.getString("rate_team");
                                                jsonObject.getString("score");
                                                jsonObject.getString("score2");
                                                String seriesName = null;
                                                String status;
                                                // A missing series_name or status is absorbed here
                                                // and only sets status to null and hides the spinner
                                                // early; parsing continues, and the read after the
                                                // nested tries decides whether the entry survives.
                                                try {
                                                    seriesName = jsonObject.getString("series_name");
                                                    status = jsonObject.getString("status");
                                                } catch (JSONException ex) {
                                                    ex.printStackTrace();
                                                    spinner.setVisibility(View.GONE);
                                                    status = null;
                                                }
                                                // A missing key in this block is caught here. The
                                                // same read after the outer try then throws and
                                                // drops the match.
                                                try {
                                                    String t1 = jsonObject.getString("t1");
                                                    String t2 = jsonObject.getString("t2");
                                                    String team1 = jsonObject.getString("team1");
                                                    String team2 = jsonObject.getString("team2");
                                                    String title = jsonObject.getString("title");
                                                    String type = jsonObject.getString("type");
                                                    String venue = jsonObject.getString("venue");
                                                    jsonObject.getString("wicket");
                                                    jsonObject.getString("wicket2");
                                                    String order = jsonObject.getString("order");

                                                    // This entry is replaced by the one built below,
                                                    // which applies the inning-based ordering.
                                                    liveMatchDetails = new LiveMatchDetails(key, ballsDone, ballsDone2, comment, date,
                                                            flag1, flag2, inning, matchNumber, rate, rate2, rateTeam, score2, score, seriesName, status, t1, t2,
                                                            team1, team2, title, type, venue, wicket2, wicket, target, totalBalls, order);
                                                } catch (JSONException ex) {
                                                    ex.printStackTrace();
                                                    spinner.setVisibility(View.GONE);
                                                }

                                            }

                                        } catch (JSONException js) {
                                            // A missing target is blanked; "total_balls" is still
                                            // read when present.
                                            target = savedValue;
                                            Log.e("TAG", "onResponse: ", js);
                                            totalBalls = jsonObject.optString("total_balls", savedValue);

                                            // No local catch guards these reads, so a missing key
                                            // passes to the flag2 catch, then the flag1 catch,
                                            // then the outer catch, and the entry is dropped.
                                            inning = jsonObject.getString("inning");
                                            String matchNumber = jsonObject.getString("match_number");
                                            String rate = jsonObject.getString("rate");
                                            String rate2 = jsonObject.getString("rate2");
                                            String rateTeam = jsonObject.getString("rate_team");
                                            jsonObject.getString("score");
                                            jsonObject.getString("score2");
                                            String seriesName = jsonObject.getString("series_name");
                                            String status = jsonObject.getString("status");
                                            String t1 = jsonObject.getString("t1");
                                            String t2 = jsonObject.getString("t2");
                                            String team1 = jsonObject.getString("team1");
                                            String team2 = jsonObject.getString("team2");
                                            String title = jsonObject.getString("title");
                                            String type = jsonObject.getString("type");
                                            String venue = jsonObject.getString("venue");
                                            jsonObject.getString("wicket");
                                            jsonObject.getString("wicket2");
                                            String order = jsonObject.getString("order");

                                            // Like the object built in the total_balls catch, this
                                            // one is overwritten by the final constructor below;
                                            // only that final object reaches a list.
                                            liveMatchDetails = new LiveMatchDetails(key, ballsDone, ballsDone2, comment, date,
                                                    flag1, flag2, inning, matchNumber, rate, rate2, rateTeam, score2, score, seriesName, status, t1, t2,
                                                    team1, team2, title, type, venue, wicket2, wicket, target, totalBalls, order);

                                        }

                                    } catch (JSONException js) {
                                        // A missing flag2 is blanked, while flag1 keeps the value
                                        // already read and target and totalBalls are still read.
                                        flag2 = savedValue;
                                        target = jsonObject.optString("target", savedValue);
                                        Log.e("TAG", "onResponse: ", js);
                                        totalBalls = jsonObject.optString("total_balls", savedValue);

                                        // A throw from here goes to the flag1 catch and from there
                                        // to the outer catch.
                                        inning = jsonObject.getString("inning");
                                        String matchNumber = jsonObject.getString("match_number");
                                        String rate = jsonObject.getString("rate");
                                        String rate2 = jsonObject.getString("rate2");
                                        String rateTeam = jsonObject.getString("rate_team");
                                        jsonObject.getString("score");
                                        jsonObject.getString("score2");
                                        String seriesName = jsonObject.getString("series_name");
                                        String status = jsonObject.getString("status");
                                        String t1 = jsonObject.getString("t1");
                                        String t2 = jsonObject.getString("t2");
                                        String team1 = jsonObject.getString("team1");
                                        String team2 = jsonObject.getString("team2");
                                        String title = jsonObject.getString("title");
                                        String type = jsonObject.getString("type");
                                        String venue = jsonObject.getString("venue");
                                        jsonObject.getString("wicket");
                                        jsonObject.getString("wicket2");
                                        String order = jsonObject.getString("order");

                                        liveMatchDetails = new LiveMatchDetails(key, ballsDone, ballsDone2, comment, date,
                                                flag1, flag2, inning, matchNumber, rate, rate2, rateTeam, score2, score, seriesName, status, t1, t2,
                                                team1, team2, title, type, venue, wicket2, wicket, target, totalBalls, order);

                                    }

                                } catch (JSONException js) {
                                    // A missing flag1 is blanked; flag2, target and totalBalls
                                    // are still read when present.
                                    flag1 = savedValue;
                                    flag2 = jsonObject.optString("flag2", savedValue);
                                    target = jsonObject.optString("target", savedValue);
                                    Log.e("TAG", "onResponse: ", js);
                                    totalBalls = jsonObject.optString("total_balls", savedValue);

                                    // A throw from here leaves the nested chain and reaches the
                                    // outer catch directly, dropping the entry.
                                    inning = jsonObject.getString("inning");
                                    String matchNumber = jsonObject.getString("match_number");
                                    String rate = jsonObject.getString("rate");
                                    String rate2 = jsonObject.getString("rate2");
                                    String rateTeam = jsonObject.getString("rate_team");
                                    jsonObject.getString("score");
                                    jsonObject.getString("score2");
                                    String seriesName = jsonObject.getString("series_name");
                                    String status = jsonObject.getString("status");
                                    String t1 = jsonObject.getString("t1");
                                    String t2 = jsonObject.getString("t2");
                                    String team1 = jsonObject.getString("team1");
                                    String team2 = jsonObject.getString("team2");
                                    String title = jsonObject.getString("title");
                                    String type = jsonObject.getString("type");
                                    String venue = jsonObject.getString("venue");
                                    jsonObject.getString("wicket");
                                    jsonObject.getString("wicket2");
                                    String order = jsonObject.getString("order");

                                    liveMatchDetails = new LiveMatchDetails(key, ballsDone, ballsDone2, comment, date,
                                            flag1, flag2, inning, matchNumber, rate, rate2, rateTeam, score2, score, seriesName, status, t1, t2,
                                            team1, team2, title, type, venue, wicket2, wicket, target, totalBalls, order);

                                }

                                // Every path that gets this far reads the required keys again.
                                // These are the values that are used, and a missing key still
                                // drops the entry through the outer catch, even if an inner catch
                                // absorbed the same key earlier.
                                inning = jsonObject.getString("inning");
                                String matchNumber = jsonObject.getString("match_number");
                                String rate = jsonObject.getString("rate");
                                String rate2 = jsonObject.getString("rate2");
                                String rateTeam = jsonObject.getString("rate_team");
                                String scoreValue = jsonObject.getString("score");
                                String score2Value = jsonObject.getString("score2");
                                String seriesName = jsonObject.getString("series_name");
                                String status = jsonObject.getString("status");
                                String t1 = jsonObject.getString("t1");
                                String t2 = jsonObject.getString("t2");
                                String team1 = jsonObject.getString("team1");
                                String team2 = jsonObject.getString("team2");
                                String title = jsonObject.getString("title");
                                String type = jsonObject.getString("type");
                                String venue = jsonObject.getString("venue");
                                String wicketValue = jsonObject.getString("wicket");
                                String wicket2Value = jsonObject.getString("wicket2");
                                String order = jsonObject.getString("order");
                                String firstBallsDone;
                                String secondBallsDone;
                                // the two sides' values are ordered by the current inning
                                if (inning.trim().equals("2")) {
                                    wicket = wicketValue;
                                    wicket2 = wicket2Value;
                                    score = scoreValue;
                                    score2 = score2Value;
                                    firstBallsDone = ballsDone2;
                                    secondBallsDone = ballsDone;


                                } else {
                                    wicket = wicket2Value;
                                    wicket2 = wicketValue;
                                    score = score2Value;
                                    score2 = scoreValue;
                                    firstBallsDone = ballsDone;
                                    secondBallsDone = ballsDone2;

                                }

                                // Worked example: with ballsdone "60", ballsdone2 "18", score
                                // "120", score2 "45" and inning "2", the two balls slots get
                                // "18","60" and the two score slots get "45","120". With inning
                                // "1", or any value that does not trim to "2", they get "60","18"
                                // and "120","45". The wicket pair follows the same order as the
                                // score pair.
                                liveMatchDetails = new LiveMatchDetails(key, firstBallsDone, secondBallsDone, comment, date,
                                        flag1, flag2, inning, matchNumber, rate, rate2, rateTeam, score2, score, seriesName, status, t1, t2,
                                        team1, team2, title, type, venue, wicket2, wicket, target, totalBalls, order);

                                // During the loop the combined list is still empty, because it is
                                // cleared before the loop and filled after it. So the first entry
                                // with order "0" records 0 here, and only while this_match is
                                // still -1.
                                if (this_match == -1) {
                                    if (order.trim().equals("0")) {
                                        this_match = liveMatchDetailsArrayList.size();

                                    }

                                }

                                // Status picks the list: "1" goes to livematch, "0" to
                                // upcommingmatch and "2" to comletematch. Any other value, such as
                                // "3" or a padded " 1", parses without error but joins no list and
                                // is never shown.
                                if (!status.isEmpty() && status.equalsIgnoreCase("1")) {
                                    livematch.add(liveMatchDetails);

                                }

                                if (!status.isEmpty() && status.equalsIgnoreCase("0")) {
                                    upcommingmatch.add(liveMatchDetails);

                                }


                                if (!status.isEmpty() && status.equalsIgnoreCase("2")) {
                                    comletematch.add(liveMatchDetails);

                                }


                            } catch (JSONException e) {
                                // Any JSONException not absorbed further in drops only this key;
                                // the loop moves on to the next key, and the spinner is hidden
                                // even though parsing continues.
                                spinner.setVisibility(View.GONE);
                                e.printStackTrace();
                            }

                        }

                        // Each list is reversed on its own, so within a group entries appear
                        // opposite to the order keys() returned them; live keys read as A, B, C
                        // are shown C, B, A.
                        Collections.reverse(livematch);
                        Collections.reverse(upcommingmatch);
                        Collections.reverse(comletematch);



                        // Groups are joined live, then upcoming, then completed, so an entry's
                        // status decides its position before key order does.
                        liveMatchDetailsArrayList.addAll(livematch);
                        liveMatchDetailsArrayList.addAll(upcommingmatch);
                        liveMatchDetailsArrayList.addAll(comletematch);
                        // If no kept entry had order "0", this_match is still -1 and becomes 0
                        // here, so after a first successful response this class leaves it at 0.
                        if (this_match == -1) {
                            this_match = 0;
                        }
                        // A new adapter is built over the combined list for every response, and
                        // initNativeAds is called on it before it is attached to the RecyclerView.
                        mainLiveMatchAdapter = new LiveMatchAdapter(liveMatchDetailsArrayList, getActivity());
                        mainLiveMatchAdapter.initNativeAds();
                        rv_livematch.setAdapter(mainLiveMatchAdapter);
                        mainLiveMatchAdapter.notifyDataSetChanged();
                        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        rv_livematch.setLayoutManager(layoutManager);
                        spinner.setVisibility(View.GONE);

                        // Any non-empty list hides the no-data view, for example a single match
                        // gives size 1 and hides it; only an empty result, including a response
                        // whose entries were all dropped or had other statuses, shows it.
                        if (liveMatchDetailsArrayList.size() == 1) {

                            rl_nodata.setVisibility(View.GONE);

                        } else if (liveMatchDetailsArrayList.size() > 1) {
                            rl_nodata.setVisibility(View.GONE);
                        } else {
                            rl_nodata.setVisibility(View.VISIBLE);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Runs on a network error, an HTTP error status or a body that is not a
                        // JSON object. The lists, adapter and no-data view keep whatever state
                        // they already had.
                        Log.d("TAG", "onErrorResponse: " + error.getLocalizedMessage());
                        spinner.setVisibility(View.GONE);

                    }
                });
        // The activity becomes the request's tag, which is the key RequestQueue.cancelAll(tag)
        // matches on.
        jsObjRequest.setTag(getActivity());

        // Volley.newRequestQueue returns a queue that is already started, so adding the request
        // sends it.
        requestQueue.add(jsObjRequest);
    }




}
