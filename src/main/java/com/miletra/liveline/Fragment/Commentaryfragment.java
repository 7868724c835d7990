/*
 * Fetches one match's commentary as JSON with Volley and shows it in a RecyclerView. onCreateView
 * makes the adapter over the fragment's own list and starts the fetch. The response replaces that
 * list's contents in place and notifies the adapter, so the adapter and the fragment share one
 * list object. The match key comes from the first entry of temp.liveMatchDetailsArrayList, so a
 * match must be stored there before the view is built. The batting team name goes into a static
 * field that any class can read.
 */
package com.miletra.liveline.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miletra.liveline.R;
import com.miletra.liveline.Temp.temp;
import com.miletra.liveline.adapter.CommentaryAdapter;
import com.miletra.liveline.model.LiveCommentary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Commentary of the match at index 0 of temp.liveMatchDetailsArrayList, from commentary/KEY.json:
 * {"bat_name": ..., "commentary": [entries whose keys are LiveCommentary's field names]}.
 */
public class Commentaryfragment extends Fragment {
    /**
     * The batting team, shown on every end-of-over board.
     */
    public static String bat_name;
    /**
     * Each response fills this list in place, and the adapter holds this same object, so it must
     * not be reassigned.
     */
    List<LiveCommentary> list = new ArrayList<>();
    CommentaryAdapter adapter;
    RecyclerView rv_commentary;
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commentary, container, false);
        rv_commentary = view.findViewById(R.id.rv_commentary);
        adapter = new CommentaryAdapter(list, getActivity());
        rv_commentary.setAdapter(adapter);
        getCommentary();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue's dispatcher threads end with the view; the next view starts a new queue.
        requestQueue.stop();
    }

    public void getCommentary() {
        // get(0) fails when no match has been stored, so a match must be chosen before this
        // fragment is shown.
        String key = temp.liveMatchDetailsArrayList.get(0).getKey();
        // Each call makes a new queue, and onDestroyView stops only the one made last.
        requestQueue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                "https://your-project-id.firebaseio.com/commentary/" + key + ".json", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // optString gives "" when bat_name is missing, while a missing "commentary"
                    // array throws in getJSONArray and leaves the list as it was.
                    bat_name = response.optString("bat_name");
                    List<LiveCommentary> entries = new Gson().fromJson(response.getJSONArray("commentary").toString(),
                            new TypeToken<List<LiveCommentary>>() {
                            }.getType());
                    // Clear then addAll replaces the entries, so a second fetch does not append a
                    // second copy of each entry.
                    list.clear();
                    list.addAll(entries);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored: the list keeps what it showed before, which is empty on
            // the first load.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(request);
    }
}
