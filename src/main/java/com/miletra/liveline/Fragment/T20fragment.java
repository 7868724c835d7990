/*
 * Fetches T20 matches with a Volley POST and shows in a RecyclerView through T20adapter only those
 * whose date falls on the current day. The URL comes from Main2Activity.decrypt with
 * Main2Activity.AESK. onViewCreated runs init, which finds the views and makes a new dataItem, and
 * then getdata. getdata builds today's date strings, and for each element of the answer's
 * "matchest20" array it compares the part of the entry's date before its first comma with today's
 * matching part. Only matching entries become Upcom_T20_model rows. The request queue is made per
 * call and stopped in onDestroyView.
 */
package com.miletra.liveline.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.miletra.liveline.Main2Activity;
import com.miletra.liveline.MatchDetail;
import com.miletra.liveline.R;
import com.miletra.liveline.adapter.T20adapter;
import com.miletra.liveline.model.Upcom_T20_model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class T20fragment extends Fragment {
    private String t20url;
    /**
     * Holds only the entries dated today; it is replaced in init for each new view.
     */
    ArrayList<Object> dataItem;
    public T20adapter adapter;
    private RecyclerView t20recyclerview;
    public static int selectedItem;
    private MatchDetail matchdet;
    String tab;
    public ProgressBar spinner;
    private String final_sname;
    View view;
    String series;
    /**
     * Made anew in each getdata call and stopped when the view is destroyed.
     */
    RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.t20_fragment, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run first, because getdata uses spinner and dataItem directly.
        init(view);
        getdata();

    }

    private void init(View view) {
        spinner = view.findViewById(R.id.progressBar1);
        dataItem = new ArrayList<>();
        t20recyclerview = view.findViewById(R.id.recyclerview);
    }

    private void getdata() {
        Date dates = Calendar.getInstance().getTime();
        // The "MMM d,y" pattern gives the month abbreviation in the default locale, the day, a
        // comma and the year, with "12:00 AM" glued straight after the year; only the part before
        // the first comma is used below.
        String month_date = new SimpleDateFormat("MMM d,y").format(dates)+ "12:00 AM";
        // The same year is appended to both compared strings, so the match in effect rests on the
        // month and day part alone.
        String year =  String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

        try {
            // If decryption throws, the exception is only printed and the request is built with
            // whatever t20url holds.
            t20url = Main2Activity.decrypt("HOigkl2yEzlosWqudNsApz5m+5FzD4I4EONNA/YfAYl+SmvT6LwPnvd17uAwMsZAR0HDn8bs8QvRqMaLchLCgKCjjNepxzmJRrtl+En7TFM=",Main2Activity.AESK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        spinner.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, t20url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any answer ends the wait, whatever it holds.
                spinner.setVisibility(View.GONE);
                // Clearing first keeps a repeated answer from piling duplicate rows onto the list.
                if (dataItem != null && dataItem.size() > 0) {
                    dataItem.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing key or an empty array leaves the recycler as it was, with just the
                    // spinner hidden.
                    if (jsonObject.has("matchest20")) {//array name
                        JSONArray array = jsonObject.getJSONArray("matchest20");
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                // Any missing field makes getString throw, and the catch below
                                // then ends parsing of the whole answer.
                                String matchname  = object.getString("match_name");
                                String stadium    = object.getString("stadium");
                                String date       = object.getString("date");
                                String team1      = object.getString("team1");
                                String team2      = object.getString("team2");
                                String result     = object.getString("result");
                                String url1       = object.getString("url1");
                                String url2       = object.getString("url2");

                                // Logs every entry's url1 at error level, including entries the
                                // date filter drops.
                                Log.e("url1 : ",""+url1);
                                // A date with no comma splits into one part, so the whole string
                                // is compared.
                                String[] dateParts = date.split(",");
                                String datetime = dateParts[0];

                                // Each string joins a date prefix and the year with a comma: the
                                // entry's, and today's from month_date, so only today's entries stay.
                                String enterdata = datetime + "," + year;
                                String todaysdate = month_date.split(",")[0] + "," + year;

                                // compareTo returning 0 means the strings are equal, so an entry
                                // is kept only when its prefix matches today's character for
                                // character, including month spelling and day digits.
                                if (enterdata.compareTo(todaysdate) == 0) {

                                    Upcom_T20_model model = new Upcom_T20_model(matchname, stadium, date, team1, team2, result, url1, url2);
                                    dataItem.add(model);
                                }

                            }
                            // If no entry is dated today, no adapter is attached and the list
                            // stays empty.
                            if (dataItem.size() > 0) {
                                adapter = new T20adapter(getContext(), dataItem);
                                adapter.initNativeAds();
                                t20recyclerview.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    spinner.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                spinner.setVisibility(View.GONE);
            }
        });
        // The queue uses the hosting activity, so this needs the fragment to be attached when
        // getdata runs.
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue's dispatcher threads end with the view; the next view starts a new queue.
        requestQueue.stop();
    }
}
