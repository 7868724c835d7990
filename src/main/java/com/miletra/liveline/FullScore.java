/*
 * Loads one match's scorecard as JSON over HTTP with Volley and shows both innings in an
 * expandable list, one group per team. onViewCreated builds the request queue and the adapter,
 * then refreshKey swaps in empty innings and calls fetchData. A successful response goes to
 * jsonParser, which rebuilds the six per-team lists, each starting with a column-title row.
 * makeListView then writes those lists into the two Innings objects the adapter holds by reference
 * and notifies it, keeping whichever groups were expanded. The adapter lays out each group as
 * section headers followed by batting, bowling and fall-of-wicket rows.
 */
package com.miletra.liveline;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.miletra.liveline.Temp.temp;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FullScore extends Fragment {

    /**
     * Group header backgrounds: getGroupView uses the first for group 0 and the second for group
     * 1.
     */
    Drawable backgroundDrawable1, backgroundDrawable2;

    ExpandableListView expListView;

    SwipeRefreshLayout swipeRefreshLayout;

    boolean adLoad = false;


    /**
     * Scorecard key appended to the request path in fetchData; refreshKey replaces it.
     */
    String key;
    /**
     * All six per-team lists are reassigned together near the start of jsonParser, so whenever a
     * team's batsmen list is non-null its bowlers and fow lists are too.
     */
    private ArrayList<FOW> team1FOW;
    private String teamname1;
    private String teamname2;
    private ArrayList<FOW> team2FOW;
    private ArrayList<Batsman> team1batsmen;
    private ArrayList<Batsman> team2batsmen;
    private ArrayList<Bowler> team1bowlers;

    private ArrayList<Bowler> team2bowlers;
    /**
     * These Innings objects are shared by reference with the adapter; while their lists are null
     * the adapter reports no children for either group.
     */
    Innings innings1=new Innings(null,null,null,null);
    Innings innings2=new Innings(null,null,null,null);

    RequestQueue queue;
    ExpandableScorecardAdapter listAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fullscore, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        queue = Volley.newRequestQueue(getActivity());
        key = "";
        expListView = view.findViewById(R.id.scoreExpandableView);
        expListView.setChildDivider(null);
        expListView.setDivider(null);

        // The adapter keeps references to innings1 and innings2, so makeListView only has to fill
        // their fields and call notifyDataSetChanged.
        listAdapter = new ExpandableScorecardAdapter(getActivity(), innings1, innings2);
        expListView.setAdapter(listAdapter);
        // Both drawables are set before this method returns, so they exist before the list first
        // draws its group headers.
        backgroundDrawable1 = getResources().getDrawable(R.drawable.inningsback);
        backgroundDrawable2 = getResources().getDrawable(R.drawable.inningsback2);
        expListView.setGroupIndicator(null);
        expListView.setChildDivider(null);

        swipeRefreshLayout = view.findViewById(R.id.full_refresh_layout);
        // The spinner stays on until the response or error listener in fetchData turns it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                fetchData();
            }
        });

        // This first fetch uses the key set above, before the live match key is read; refreshKey
        // below resets the innings and fetches again with that key.
        fetchData();


        // Takes the key of the first entry in the shared live match list; an empty list makes
        // get(0) throw IndexOutOfBoundsException.
        key = temp.liveMatchDetailsArrayList.get(0).getKey();
        refreshKey(key);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue's dispatcher threads end with the view; the next view starts a new queue.
        queue.stop();
    }




    /**
     * Switches the fragment to another scorecard: it sets the key, binds a new adapter to fresh
     * empty innings so the old match's rows disappear at once, shows the spinner and starts a
     * fetch.
     */
    public void refreshKey(String newKey) {
        key = newKey;
        // Before the fragment is attached there is no context for an adapter, so only the key is
        // stored and the next fetch uses it.
        if (getActivity() != null) {
            // New Innings objects are needed because the new adapter must hold the same instances
            // that makeListView later fills.
            innings1 = new Innings(null, null, null, null);
            innings2 = new Innings(null, null, null, null);
            listAdapter = new ExpandableScorecardAdapter(getActivity(), innings1, innings2);
            expListView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(true);
            fetchData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Expects team1 and team2 objects, each with teamName plus keyed maps named bowlers, players
     * and FOW. Every entry becomes one row, in the order keys() returns. Values are read as
     * strings, so numbers in the JSON arrive as their text.
     */
    public void jsonParser(JSONObject jsonObject) {
        try {
            JSONObject team1 = jsonObject.getJSONObject("team1");
            JSONObject bowlers;
            JSONObject players;
            JSONObject fows;
            JSONObject bowler;
            JSONObject player;
            JSONObject fow;
            teamname1 = team1.getString("teamName");
            team1batsmen = new ArrayList<>();
            team2batsmen = new ArrayList<>();
            team1bowlers = new ArrayList<>();
            team2bowlers = new ArrayList<>();
            team1FOW = new ArrayList<>();
            team2FOW = new ArrayList<>();
            // Each list's first element is a column-title row built with the constructors that
            // take precomputed rates. The adapter shows it as the first row of its section, and
            // getChildrenCount treats a list holding only this row as empty.
            team1bowlers.add(new Bowler("Bowler Name", "M", "O", "R", "W", "ER"));
            team1batsmen.add(new Batsman("Batsman Name", "B", "4s", "R", "6s", "SR"));
            team1FOW.add(new FOW("Batsman Name", "Over", "Score"));
            JSONObject team2 = jsonObject.getJSONObject("team2");
            teamname2 = team2.getString("teamName");
            team2batsmen.add(new Batsman("Batsman Name", "B", "4s", "R", "6s", "SR"));
            team2bowlers.add(new Bowler("Bowler Name", "M", "O", "R", "W", "ER"));
            team2FOW.add(new FOW("Batsman Name", "Over", "Score"));
            // Each bowlers entry wraps its fields in a nested bowler object; the economy rate is
            // computed by the Bowler constructor.
            bowlers = team1.getJSONObject("bowlers");
            Iterator<String> keys = bowlers.keys();
            while (keys.hasNext()) {
                String current = keys.next();
                bowler = bowlers.getJSONObject(current).getJSONObject("bowler");
                team1bowlers.add(new Bowler(bowler.getString("bowlerName"), bowler.getString("maiden"), bowler.getString("overs"), bowler.getString("run"), bowler.getString("wickets")));
            }
            // Each players entry wraps its fields in a nested player object; the name may carry a
            // second line with the dismissal, which Batsman splits off.
            players = team1.getJSONObject("players");
            Iterator<String> keys2 = players.keys();
            while (keys2.hasNext()) {
                String current = keys2.next();
                player = players.getJSONObject(current).getJSONObject("player");
                team1batsmen.add(new Batsman(player.getString("playerName"), player.getString("balls"), player.getString("fours"), player.getString("run"), player.getString("sixes")));
            }
            // FOW entries hold name, over and score directly, without a nested wrapper object.
            fows = team1.getJSONObject("FOW");
            Iterator<String> keys3 = fows.keys();
            while (keys3.hasNext()) {
                String current = keys3.next();
                fow = fows.getJSONObject(current);
                team1FOW.add(new FOW(fow.getString("name"), fow.getString("over"), fow.getString("score")));
            }
            bowlers = team2.getJSONObject("bowlers");
            keys = bowlers.keys();
            while (keys.hasNext()) {
                String current = keys.next();
                bowler = bowlers.getJSONObject(current).getJSONObject("bowler");
                team2bowlers.add(new Bowler(bowler.getString("bowlerName"), bowler.getString("maiden"), bowler.getString("overs"), bowler.getString("run"), bowler.getString("wickets")));
            }
            players = team2.getJSONObject("players");
            keys2 = players.keys();
            while (keys2.hasNext()) {
                String current = keys2.next();
                player = players.getJSONObject(current).getJSONObject("player");
                team2batsmen.add(new Batsman(player.getString("playerName"), player.getString("balls"), player.getString("fours"), player.getString("run"), player.getString("sixes")));
            }
            fows = team2.getJSONObject("FOW");
            keys3 = fows.keys();
            while (keys3.hasNext()) {
                String current = keys3.next();
                fow = fows.getJSONObject(current);
                team2FOW.add(new FOW(fow.getString("name"), fow.getString("over"), fow.getString("score")));
            }
            makeListView();

        } catch (JSONException e) {
            // On a missing key or wrong type, parsing stops where it failed, but the rows added so
            // far are still shown. If the failure comes before the lists are reassigned, the
            // previous lists and team names stay.
            makeListView();
        }
    }

    /**
     * Publishes the parsed lists to the adapter. Expansion state for both groups is read first and
     * restored after the refresh, so a reload does not collapse an innings the user had opened.
     */
    private void makeListView() {
        boolean first = false;
        boolean second = false;
        if (listAdapter != null) {
            first = expListView.isGroupExpanded(0);
            second = expListView.isGroupExpanded(1);
        }
        // Assigning into the existing Innings fields, instead of creating new objects, keeps the
        // adapter's references valid.
        innings1.batsmen = team1batsmen;
        innings1.bowlers = team1bowlers;
        innings1.fow = team1FOW;
        innings1.team = teamname1;
        innings2.batsmen = team2batsmen;
        innings2.bowlers = team2bowlers;
        innings2.fow = team2FOW;
        innings2.team = teamname2;
        // The rows are redrawn first, and then groups that were open before the update are opened
        // again.
        listAdapter.notifyDataSetChanged();
        if (first)
            expListView.expandGroup(0);
        if (second)
            expListView.expandGroup(1);
    }

    /**
     * Sends one GET for the current key. The first branch reuses the existing queue; the second
     * creates a queue when none exists yet. Both need an attached activity, and both route the
     * response through jsonParser and then stop the spinner.
     */
    public void fetchData() {
        if (queue != null && getActivity() != null) {
            // Passing null as the request body makes JsonObjectRequest send a GET.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest("https://your-project-id.firebaseio.com/scorecards/" + key + ".json", null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    jsonParser(response);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any exception thrown while showing the toast or stopping the spinner is
                    // swallowed, so the error callback itself never throws.
                    try {
                        Toast.makeText(getActivity(), "Error Loading", Toast.LENGTH_SHORT).show();
                        swipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {

                    }

                }
            });
            // Requests are tagged with the fragment's context, which lets them be found by tag on
            // the queue.
            jsObjRequest.setTag(this.getContext());
            queue.add(jsObjRequest);
        } else if (getActivity() != null) {
            queue = Volley.newRequestQueue(getActivity());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest("https://your-project-id.firebaseio.com/scorecards/" + key + ".json", null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    jsonParser(response);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        Toast.makeText(getActivity(), "Error Loading", Toast.LENGTH_SHORT).show();
                        swipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {

                    }

                }
            });
            jsObjRequest.setTag(this.getContext());
            queue.add(jsObjRequest);
        }
    }

    /**
     * One batting row. Its strings are displayed exactly as received; only the strike rate is
     * derived here.
     */
    private class Batsman {
        String playerName;
        String outstatus = "";
        String balls;
        String fours;
        String run;
        String sixes;
        String strikeRate;

        public Batsman(String playerName, String balls, String fours, String run, String sixes) {
            this.playerName = playerName;
            // A name such as "A Smith\nc Jones b Lee" becomes playerName "A Smith" and outstatus
            // "c Jones b Lee". A name with no newline keeps outstatus as the empty default, and
            // lines after the second are dropped.
            String s[] = playerName.split("\n");
            if (s.length > 1) {
                this.playerName = s[0];
                outstatus = s[1];
            }
            this.balls = balls;
            this.fours = fours;
            this.run = run;
            this.sixes = sixes;
            // Strike rate is runs per 100 balls. Unparsable runs or balls leave it empty through
            // the catch.
            try {
                // Zero balls is routed to the catch so it yields an empty rate rather than a
                // division by zero.
                if (Integer.parseInt(balls) == 0)
                    throw new Exception();
                double runF = Double.parseDouble(run);
                double ballF = Integer.parseInt(balls);
                double strike = (runF / ballF) * 100;
                // For example, run "45" and balls "30" give 45 / 30 * 100 = 150, formatted as
                // "150.00".
                strikeRate = String.format("%.2f", strike);
            } catch (Exception e) {
                strikeRate = "";
            }
        }

        /**
         * Used for the column-title row: all fields, including the strike rate text, are taken as
         * given, and outstatus stays empty.
         */
        public Batsman(String playerName, String balls, String fours, String run, String sixes, String strikeRate) {
            this.playerName = playerName;
            this.balls = balls;
            this.fours = fours;
            this.run = run;
            this.sixes = sixes;
            this.strikeRate = strikeRate;
        }
    }

    /**
     * One bowling row. Its strings are kept as received, and the economy rate is derived from
     * overs and runs.
     */
    private class Bowler {
        String maiden;
        String bowlerName;
        String overs;
        String run;
        String wickets;
        String economyRate;

        public Bowler(String bowlerName, String maiden, String overs, String run, String wickets) {
            this.bowlerName = bowlerName;
            this.maiden = maiden;
            this.overs = overs;
            this.run = run;
            this.wickets = wickets;

            try {
                // Economy is runs per six balls. Overs "3.4" gives 3 * 6 + 4 = 22 balls; with run
                // "30" that is 30 * 6 / 22 ≈ 8.18. A parse failure leaves the rate empty.
                double ov = Double.parseDouble(overs);
                // overs are written as "overs.balls", so 3.4 means 3 overs and 4 balls
                double balls = (int) (((int) ov * 6) + (((ov * 10) % 10)));
                double runs = Double.parseDouble(run) * 6;
                double economy = runs / balls;
                // The field width of 2 is narrower than any two-decimal result, so it adds no
                // padding; 8.1818 prints as "8.18".
                economyRate = String.format("%2.2f", economy);
            } catch (Exception e) {
                economyRate = "";
            }
        }

        /**
         * Used for the column-title row, with the economy text supplied directly instead of
         * computed.
         */
        public Bowler(String bowlerName, String maiden, String overs, String run, String wickets, String economyRate) {
            this.bowlerName = bowlerName;
            this.maiden = maiden;
            this.overs = overs;
            this.run = run;
            this.wickets = wickets;
            this.economyRate = economyRate;
        }

    }

    /**
     * One fall-of-wicket row: batter name, the over at which the wicket fell, and the team score
     * then, all as received text.
     */
    private class FOW {
        String name;
        String score;
        String over;

        public FOW(String name, String over, String score) {
            this.name = name;
            this.over = over;
            this.score = score;
        }
    }

    /**
     * One team's innings as shown in one list group. Its lists are replaced as a whole by
     * makeListView rather than edited in place.
     */
    private class Innings {
        public ArrayList<Batsman> batsmen;
        public ArrayList<Bowler> bowlers;
        public ArrayList<FOW> fow;
        public String team;

        public Innings(ArrayList<Batsman> batsmen, ArrayList<Bowler> bowlers, ArrayList<FOW> fow, String team) {
            this.batsmen = batsmen;
            this.bowlers = bowlers;
            this.fow = fow;
            this.team = team;
        }
    }

    /**
     * Adapter with a fixed two groups. It builds every child row from the current Innings fields
     * each time a row is requested.
     */
    private class ExpandableScorecardAdapter extends BaseExpandableListAdapter {
        private Context context;
        /**
         * Index 0 holds the first team's innings and index 1 the second's, matching the group
         * position.
         */
        private Innings[] inningsArray=new Innings[2];

        public ExpandableScorecardAdapter(Context context,Innings innings1, Innings innings2) {
            this.context = context;
            inningsArray[0] = innings1;
            inningsArray[1] = innings2;
        }

        /**
         * For example, 12 batsmen rows, 6 bowlers rows and 5 fow rows (each count including its
         * title row) give 26 children. A null batsmen list, or one holding only its title row,
         * gives none.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            // three extra rows for the batting, bowling and fall of wickets section headers
            if (inningsArray[groupPosition].batsmen != null && inningsArray[groupPosition].batsmen.size() != 1)
                return inningsArray[groupPosition].batsmen.size() + inningsArray[groupPosition].bowlers.size() + inningsArray[groupPosition].fow.size() + 3;
            else
                return 0;
        }

        /**
         * Rows are built straight from inningsArray in getChildView, so no child object is exposed
         * here.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return inningsArray[groupPosition].team;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * There are always two groups; a team without data simply has no children.
         */
        @Override
        public int getGroupCount() {
            return 2;
        }

        /**
         * With B batsmen rows and W bowler rows (title rows included), position 0 is the batting
         * header, 1 to B are batsmen, B+1 is the bowling header, B+2 to B+W+1 are bowlers, B+W+2
         * is the fall-of-wickets header, and the positions after it are fow rows. Every call
         * inflates a new view and ignores convertView.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            Innings innings = inningsArray[groupPosition];
            View v = null;
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // For B = 12 and W = 6, the three header positions are 0, 13 and 20.
            if (childPosition == 0 || childPosition == inningsArray[groupPosition].batsmen.size() + 1 || childPosition == inningsArray[groupPosition].batsmen.size() + inningsArray[groupPosition].bowlers.size() + 2) {
                TeamHolder t = new TeamHolder();
                v = inflater.inflate(R.layout.teamname, null);
                TextView teamname = v.findViewById(R.id.team);
                ImageView arrow = v.findViewById(R.id.fullscore_list_arrow);
                arrow.setVisibility(View.GONE);
                // Section headers reuse the group header layout with the arrow hidden,
                // left-aligned and in smaller plain text.
                if (childPosition == 0)
                    teamname.setText("Batting team");
                else if (childPosition == inningsArray[groupPosition].batsmen.size() + 1)
                    teamname.setText("Bowling Team");
                else
                    teamname.setText("Fall of Wickets");
                teamname.setGravity(Gravity.START);
                teamname.setTypeface(Typeface.DEFAULT);
                teamname.setTextSize(14);
                teamname.setBackground(getResources().getDrawable(R.drawable.topround));
                // The fall-of-wickets header gets extra top space, separating it from the last
                // bowler row above.
                if (childPosition == 0 || childPosition == inningsArray[groupPosition].batsmen.size() + 1) {
                    v.setPadding(10, 15, 10, 0);
                } else {
                    v.setPadding(10, 25, 10, 0);
                }
                teamname.setPadding(20, 8, 0, 8);
                t.teamname = teamname;
                v.setTag(t);
            } else if (childPosition <= inningsArray[groupPosition].batsmen.size()) {
                // Batsman rows use the shared player layout: runs_overs shows runs, balls_maidens
                // balls, fours_runs fours, sixes_wickets sixes, and the last column the strike
                // rate.
                PlayerHolder localHolder = new PlayerHolder();
                v = inflater.inflate(R.layout.player_list, null);
                TextView playername = v.findViewById(R.id.player_name);
                TextView outstatus = v.findViewById(R.id.outstatus);
                TextView runs_overs = v.findViewById(R.id.runs_overs);
                TextView balls_maidens = v.findViewById(R.id.balls_maidens);
                TextView fours_runs = v.findViewById(R.id.fours_runs);
                TextView sixes_wickets = v.findViewById(R.id.sixes_wickets);
                TextView strikerate_economy = v.findViewById(R.id.strikerate_economy);
                LinearLayout container = v.findViewById(R.id.player_container);
                // Position 1 maps to index 0, the column-title row.
                Batsman b = innings.batsmen.get(childPosition - 1);
                if (b.outstatus == "")
                    outstatus.setVisibility(View.GONE);
                container.setBackgroundColor(Color.WHITE);
                v.setPadding(0, 0, 0, 0);
                playername.setText(b.playerName);
                runs_overs.setText(b.run);
                balls_maidens.setText(b.balls);
                fours_runs.setText(b.fours);
                sixes_wickets.setText(b.sixes);
                outstatus.setText(b.outstatus);
                strikerate_economy.setText(b.strikeRate);
                // A run field that is the "R" literal from jsonParser marks the column-title row,
                // which is drawn in bold green with taller padding; other rows get a black name
                // and grey figures.
                if (b.run == "R") {
                    playername.setTypeface(null, Typeface.BOLD);
                    playername.setTextColor(Color.parseColor("#164730"));
                    runs_overs.setTextColor(Color.parseColor("#164730"));
                    balls_maidens.setTextColor(Color.parseColor("#164730"));
                    fours_runs.setTextColor(Color.parseColor("#164730"));
                    sixes_wickets.setTextColor(Color.parseColor("#164730"));
                    strikerate_economy.setTextColor(Color.parseColor("#164730"));
                    outstatus.setVisibility(View.GONE);
                    container.setPadding(10, 15, 10, 15);
                } else {
                    playername.setTypeface(null, Typeface.NORMAL);
                    playername.setTextColor(Color.parseColor("#000000"));
                    runs_overs.setTextColor(Color.parseColor("#80000000"));
                    balls_maidens.setTextColor(Color.parseColor("#80000000"));
                    fours_runs.setTextColor(Color.parseColor("#80000000"));
                    sixes_wickets.setTextColor(Color.parseColor("#80000000"));
                    strikerate_economy.setTextColor(Color.parseColor("#80000000"));
                    outstatus.setVisibility(View.VISIBLE);
                    container.setPadding(10, 10, 10, 10);
                }
                localHolder.balls_maidens = balls_maidens;
                localHolder.player = playername;
                localHolder.runs_overs = runs_overs;
                localHolder.fours_runs = fours_runs;
                localHolder.sixes_wickets = sixes_wickets;
                localHolder.strikerate_economy = strikerate_economy;
                localHolder.outstatus = outstatus;
                localHolder.container = container;
                // The last batsman row gets bottom padding to separate it from the bowling header.
                if (childPosition == inningsArray[groupPosition].batsmen.size())
                    v.setPadding(0, 0, 0, 30);
                v.setTag(localHolder);
            } else if (childPosition > inningsArray[groupPosition].batsmen.size() + 1 && childPosition <= inningsArray[groupPosition].batsmen.size() + 1 + inningsArray[groupPosition].bowlers.size()) {
                // Bowler rows reuse the player layout with shifted meanings: runs_overs shows
                // overs, balls_maidens maidens, fours_runs runs, sixes_wickets wickets, and the
                // last column economy. The dismissal line is hidden.
                PlayerHolder localHolder = new PlayerHolder();
                v = inflater.inflate(R.layout.player_list, null);
                LinearLayout container = v.findViewById(R.id.player_container);
                TextView playername = v.findViewById(R.id.player_name);
                TextView runs_overs = v.findViewById(R.id.runs_overs);
                TextView balls_maidens = v.findViewById(R.id.balls_maidens);
                TextView outstatus = v.findViewById(R.id.outstatus);
                TextView fours_runs = v.findViewById(R.id.fours_runs);
                TextView sixes_wickets = v.findViewById(R.id.sixes_wickets);
                TextView strikerate_economy = v.findViewById(R.id.strikerate_economy);
                outstatus.setVisibility(View.GONE);
                // For B = 12, position 14 maps to bowler index 0, the column-title row.
                Bowler b = innings.bowlers.get(childPosition - 2 - innings.batsmen.size());
                playername.setText(b.bowlerName);
                fours_runs.setText(b.run);
                runs_overs.setText(b.overs);
                balls_maidens.setText(b.maiden);
                sixes_wickets.setText(b.wickets);
                strikerate_economy.setText(b.economyRate);
                container.setBackgroundColor(Color.WHITE);
                v.setPadding(0, 0, 0, 0);
                // As in the batting section, the "R" literal in run identifies the title row.
                if (b.run == "R") {
                    playername.setTypeface(null, Typeface.BOLD);
                    playername.setTextColor(Color.parseColor("#164730"));
                    fours_runs.setTextColor(Color.parseColor("#164730"));
                    runs_overs.setTextColor(Color.parseColor("#164730"));
                    balls_maidens.setTextColor(Color.parseColor("#164730"));
                    sixes_wickets.setTextColor(Color.parseColor("#164730"));
                    strikerate_economy.setTextColor(Color.parseColor("#164730"));
                    container.setPadding(10, 15, 10, 15);
                } else {
                    playername.setTypeface(null, Typeface.NORMAL);
                    playername.setTextColor(Color.parseColor("#000000"));
                    fours_runs.setTextColor(Color.parseColor("#80000000"));
                    runs_overs.setTextColor(Color.parseColor("#80000000"));
                    balls_maidens.setTextColor(Color.parseColor("#80000000"));
                    sixes_wickets.setTextColor(Color.parseColor("#80000000"));
                    strikerate_economy.setTextColor(Color.parseColor("#80000000"));
                    container.setPadding(10, 10, 10, 10);
                }
                localHolder.player = playername;
                localHolder.container = container;
                localHolder.strikerate_economy = strikerate_economy;
                localHolder.balls_maidens = balls_maidens;
                localHolder.runs_overs = runs_overs;
                localHolder.fours_runs = fours_runs;
                localHolder.sixes_wickets = sixes_wickets;
                localHolder.outstatus=outstatus;

                v.setTag(localHolder);
            } else {
                // All remaining positions are fall-of-wicket rows, laid out in their own layout.
                v = inflater.inflate(R.layout.fow_list, null);
                LinearLayout container = v.findViewById(R.id.fow_container);
                TextView name = v.findViewById(R.id.fow_name);
                TextView score = v.findViewById(R.id.fow_score);
                TextView over = v.findViewById(R.id.fow_over);
                // For B = 12 and W = 6, position 21 maps to fow index 0, the column-title row.
                FOW fowCurr = innings.fow.get(childPosition - innings.batsmen.size() - innings.bowlers.size() - 3);
                name.setText(fowCurr.name);
                score.setText(fowCurr.score);
                over.setText(fowCurr.over);
                container.setBackgroundColor(Color.WHITE);
                v.setPadding(0, 0, 0, 0);
                // The title row is recognised by its over text being "Over" after trimming.
                if (fowCurr.over.trim().equals("Over") || fowCurr.over == "Over") {
                    name.setTypeface(null, Typeface.BOLD);
                    name.setTextColor(Color.parseColor("#164730"));
                    score.setTextColor(Color.parseColor("#164730"));
                    over.setTextColor(Color.parseColor("#164730"));
                    container.setPadding(40, 15, 30, 15);
                } else {
                    name.setTypeface(null, Typeface.NORMAL);
                    name.setTextColor(Color.parseColor("#000000"));
                    score.setTextColor(Color.parseColor("#80000000"));
                    over.setTextColor(Color.parseColor("#80000000"));
                    container.setPadding(40, 10, 30, 10);
                }
                // The final child of the group gets bottom padding before the next group header.
                if (isLastChild)
                    v.setPadding(0, 0, 0, 30);
            }
            return v;
        }

        /**
         * Rows are display only and do not respond to selection.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        /**
         * Draws an innings header showing the team name, a per-group background, and an arrow that
         * points up when the group is expanded and down when it is collapsed.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            View v = null;
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.teamname, null);
            TextView teamname = v.findViewById(R.id.team);
            teamname.setGravity(Gravity.CENTER);
            ImageView arrow = v.findViewById(R.id.fullscore_list_arrow);
            teamname.setTextSize(15);
            teamname.setText(inningsArray[groupPosition].team);
            if (groupPosition == 0) {
                teamname.setBackground(backgroundDrawable1);
            } else if (groupPosition == 1) {
                teamname.setBackground(backgroundDrawable2);
            }
            if (isExpanded)
                arrow.setImageResource(R.drawable.ic_drop_up_white);
            else
                arrow.setImageResource(R.drawable.ic_drop_down_white);
            teamname.setPadding(10, 20, 10, 20);
            v.setPadding(10, 10, 10, 0);
            // The first group gets more top padding than the second, spacing it from the top of
            // the list.
            if (groupPosition == 0) {
                v.setPadding(10, 25, 10, 0);
            }
            v.setBackgroundColor(Color.TRANSPARENT);
            return v;
        }

    }

    /**
     * Holder attached as the tag of section-header rows, keeping their title view.
     */
    static class TeamHolder {
        TextView teamname;
    }

    /**
     * Holder attached as the tag of batting and bowling rows; the column views keep generic names
     * because both row kinds share one layout.
     */
    static class PlayerHolder {
        TextView player;
        TextView runs_overs;
        TextView balls_maidens;
        TextView fours_runs;
        TextView sixes_wickets;
        TextView strikerate_economy;
        TextView outstatus;
        LinearLayout container;
    }
}
