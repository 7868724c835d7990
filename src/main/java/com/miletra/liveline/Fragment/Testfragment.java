/*
 * Fetches one list of Test matches with a Volley POST and shows it in a RecyclerView through
 * Testadapter. The URL comes from Main2Activity.decrypt with Main2Activity.AESK. onCreateView
 * inflates and keeps the layout. onViewCreated runs init, which finds the spinner and recycler and
 * replaces dataItem, and then getdata, which needs those fields. Each element of the answer's
 * "matchestest" array becomes an Upcom_Test_model, and a new adapter over the list is attached.
 * Each view gets its own request queue, which onDestroyView stops.
 */
package com.miletra.liveline.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.miletra.liveline.adapter.Testadapter;
import com.miletra.liveline.model.Upcom_Test_model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Testfragment extends Fragment {
    private String testurl;
    /**
     * The list made here is replaced by a new one in init before any request is sent.
     */
    ArrayList<Object> dataItem = new ArrayList<>();
    public Testadapter adapter;
    private RecyclerView testrecyclerview;
    private MatchDetail matchdet;
    String tab;
    public ProgressBar spinner;
    TextView nodata;
    View view;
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
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.test_fragment, container, false);
        return view;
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
        testrecyclerview = view.findViewById(R.id.recyclerview);
    }

    private void getdata() {
        try {
            // If decryption throws, the exception is only printed and the request is built with
            // whatever testurl holds.
            testurl = Main2Activity.decrypt("HOigkl2yEzlosWqudNsApz5m+5FzD4I4EONNA/YfAYl+SmvT6LwPnvd17uAwMsZAR0HDn8bs8QvRqMaLchLCgKCjjNepxzmJRrtl+En7TFM=",Main2Activity.AESK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        spinner.setVisibility(View.VISIBLE);
        // The POST carries no parameters from this code; the spinner stays visible until one of
        // the two listeners runs.
        StringRequest request = new StringRequest(Request.Method.POST, testurl, new Response.Listener<String>() {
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
                    if (jsonObject.has("matchestest")) {//array name
                        JSONArray array = jsonObject.getJSONArray("matchestest");
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                // Any missing field makes getString throw, and the catch below
                                // then ends parsing of the whole answer before an adapter is set.
                                String matchname = object.getString("match_name");
                                String stadium = object.getString("stadium");
                                String date = object.getString("date");
                                String team1 = object.getString("team1");
                                String team2 = object.getString("team2");
                                String result = object.getString("result");
                                String url1 = object.getString("url1");
                                String url2 = object.getString("url2");

                                Upcom_Test_model model = new Upcom_Test_model(matchname, stadium, date, team1, team2, result, url1, url2);
                                dataItem.add(model);
                            }
                            if (dataItem.size() > 0) {
                                // Each successful answer builds a new adapter over dataItem, and
                                // its native ads are set up before it is attached.
                                adapter = new Testadapter(getContext(), dataItem);
                                adapter.initNativeAds();
                                testrecyclerview.setAdapter(adapter);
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
