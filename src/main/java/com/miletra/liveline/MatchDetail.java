/*
 * Fetches the live matches JSON with a Volley GET and keeps, in dataItem, the matches whose match
 * number equals the requested one. Each top-level key of the reply is one match object. The match
 * number is the second space-separated word of its "match_number" field, compared ignoring case.
 * dataItem is cleared before the request is sent and filled later on the response callback.
 */
package com.miletra.liveline;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.miletra.liveline.model.MatchesItem;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchDetail {
    /**
     * Filled asynchronously by GetT20data's response listener; it is empty between the call and
     * the response.
     */
    ArrayList<MatchesItem> dataItem = new ArrayList<>();
    private Context mContext;
    private Fragment mActivity;
    RequestQueue requestQueue;
    String url;

    public MatchDetail(Context context, Fragment activity) {
        this.mContext = context;
        this.mActivity = activity;
    }

    public void GetT20data(final String matchNumber) {
        this.url = "https://cricket-exchange.firebaseio.com/liveMatches.json";
        // Clearing first means each call's results replace, rather than add to, the previous ones.
        if (this.dataItem.size() > 0) {
            this.dataItem.clear();
        }
        // A null body sends no request body.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, this.url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Iterator<String> it = response.keys();
                while (it.hasNext()) {
                    try {
                        JSONObject jsonChild = response.getJSONObject(it.next());
                        // The inner catch skips one entry with a missing field, or with a one-word
                        // match number, while the loop goes on to the rest.
                        try {
                            MatchesItem matchlist = new MatchesItem();
                            String match_number = jsonChild.getString("match_number");
                            // For a value such as "T20 12", the split gives the words "T20" and
                            // "12", so the number compared is "12".
                            String number = match_number.split(" ")[1].trim();
                            Log.e("number", "" + number);
                            // Several entries with the same number are all added, in the order the
                            // keys are iterated.
                            if (number.equalsIgnoreCase(matchNumber)) {
                                matchlist.setNmatch(match_number);
                                matchlist.setSeries_name(jsonChild.getString("series_name"));
                                matchlist.setT1img(jsonChild.getString("flag1"));
                                matchlist.setT2img(jsonChild.getString("flag2"));
                                matchlist.setT1name(jsonChild.getString("t1"));
                                matchlist.setT2name(jsonChild.getString("t2"));
                                matchlist.setDate(jsonChild.getString("date"));
                                MatchDetail.this.dataItem.add(matchlist);
                            }
                        } catch (JSONException | ArrayIndexOutOfBoundsException jsonException) {
                            jsonException.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Network and HTTP errors are ignored, so dataItem simply stays empty.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The first call creates the request queue, and later calls reuse it.
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(this.mContext);
        }
        this.requestQueue.add(request);
    }
}
