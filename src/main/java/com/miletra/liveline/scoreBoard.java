/*
 * Shows a live cricket scoreboard for one match and reads ball-by-ball updates aloud. Match data
 * arrives on two paths: a Firebase Realtime Database listener under scoreboards/<key>, and a
 * Volley GET polled about once a second. Both write the same shared string fields, which a
 * renderer then copies into the views; type 1 uses the renderer that also fills the draw and
 * second-team rate rows. refreshKey must run before the first render and before onResume attaches
 * the listener, since it sets the key, the database reference and placeholder values that the
 * renderers parse as numbers. Each renderer compares the ball and session values with those of its
 * previous call, so repeated renders of unchanged data stay silent, while a TextToSpeech engine
 * rebuilt on resume and on language change queues the announcements.
 */
package com.miletra.liveline;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.miletra.liveline.Temp.temp;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds every match value as a string exactly as received; the numeric ones (session2, score,
 * ballsdone, needrun, remaining_balls) are parsed on each render, so every writer must leave them
 * as numeric text. One instance shows one match at a time and is switched with refreshKey.
 */
public class scoreBoard extends Fragment {

    String TAG = "scoreBoard.java";
    /**
     * View references bound in onCreateView; the renderers write them on every call, so no render
     * may run before the view exists.
     */
    TextView scorelabel, TVcomment, TVbhavLeft, TvbhavRight, TvrateTeam, Tvrr, Tvneed, Tvscore, TVball, TVovers, TVplayer1, TVplayer2, TVplayer1_run, TVplayer2_run, TVplayer1_balls, TVplayer2_balls, TVbowler, TVcrr, TVthisover;

    TextView TVsession_over, TVsessionLeft, TVsessionPassLeft, TVsessionPassRight, TVoverRight, TvbhavTeam2Left, TvbhavTeam2Right, TvrateTeam2, TvbhavDrawLeft, bhavDrawRight, TvlastWicket;

    ConstraintLayout bhavDrawLayout, bhavTeam2Layout;
    LinearLayout LLrrLayout;
    RelativeLayout overLayout;
    ToggleButton langToggle;
    /**
     * Current speech engine; replaced on resume, on language change and in refreshKey, and shut
     * down in onPause.
     */
    TextToSpeech tts;

    RequestQueue queue;
    /**
     * Set by refreshMatch to scoreboards/<currentKey>; vel is attached to it and detached from it.
     */
    DatabaseReference databaseReference;
    ValueEventListener vel;
    SwipeRefreshLayout home_swipe;
    /**
     * Firebase child key and REST path segment of the match shown; empty until refreshKey sets it.
     */
    String currentKey = null;
    boolean flag = true;
    /**
     * Repost delay of the polling runnable from onStart, so the GET and the re-render happen about
     * once per second.
     */
    long reffresh_time = 1000; // Delay in millis

    Runnable myRunnable;
    /**
     * True while vel is attached to databaseReference; refreshKey and onResume attach only when it
     * is false, so resuming does not add a second copy.
     */
    boolean listnersOn = false;

    /**
     * Session values of the current render (new_) and of the previous one (old_); a change in
     * new_ss1 triggers the session announcement.
     */
    String new_ss1 = "";
    String new_ss2 = "";
    String old_ss1 = "";
    String old_ss2 = "";

    /**
     * Previous and current ball text, trimmed and upper-cased, used to speak a ball only when it
     * changes.
     */
    String lastball = "";
    String thisball = "";

    /**
     * Speech settings mirrored from the "speech" SharedPreferences file by initSpeech and kept in
     * step by the switch and toggle listeners.
     */
    boolean langHindi, ballupdateSpeechOn, SessionSpeechOn;
    Handler speechHandler;

    Runnable runnable, runnable2;
    Switch sessionUpdateSpeechSwitch, ballUpdateSpeechSwitch;

    /**
     * Scoreboard values shared by the GET listener, the database listeners and the renderers;
     * refreshKey resets them to placeholders.
     */
    String comment2, comment, rate, rate2, rate_team, active_player, player1, player2, player1_run, player2_run,
            player1_balls, player2_balls, bowler, lastballs;

    /**
     * Draw and second-team rate values, filled only by the type 1 database listener and shown only
     * by loadScoreboardTest.
     */
    String rateT, rateT2, rateD, rateD2, rate_team2;

    /**
     * session2 and score feed the runs-to-pass figure, ballsdone the overs and run rate, and
     * inning decides whether the chase row shows.
     */
    String session_team, session_over, session, ballsdone, currentball, inning, needrun, score, remaining_balls, wicket, lastWicket, session2;

    String matchTitle;

    /**
     * Layout selector: 1 picks the extended listener and renderer, any other value the basic pair;
     * refreshKey overwrites this default.
     */
    int type = 2;

    public scoreBoard() {

    }

    /**
     * Main-thread handler that reposts the polling runnable; onStop removes the runnable from it.
     */
    final Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays empty until onViewCreated calls refreshKey with the first live match.
        currentKey = "";
        // Queue for the polling GETs; refreshKey cancels the requests tagged with the activity
        // before it starts a new match.
        queue = Volley.newRequestQueue(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates and binds views; data is loaded later, from onViewCreated through
        // refreshKey.
        View view = inflater.inflate(R.layout.fragment_score_board, container, false);
        flag = true;

        // These two rows are shown only for type 1, and only loadScoreboard changes their
        // visibility.
        bhavTeam2Layout = view.findViewById(R.id.bhavTeam2Layout);
        bhavDrawLayout = view.findViewById(R.id.bhavDrawLayout);

        TVcomment = view.findViewById(R.id.comment);

        TVbhavLeft = view.findViewById(R.id.bhavLeft);
        TvbhavRight = view.findViewById(R.id.bhavRight);
        TvrateTeam = view.findViewById(R.id.rateTeam);

        TvbhavTeam2Left = view.findViewById(R.id.bhavTeam2Left);
        TvbhavTeam2Right = view.findViewById(R.id.bhavTeam2Right);
        TvrateTeam2 = view.findViewById(R.id.rateTeam2);

        TvbhavDrawLeft = view.findViewById(R.id.bhavDrawLeft);
        bhavDrawRight = view.findViewById(R.id.bhavDrawRight);

        TvlastWicket = view.findViewById(R.id.lastWicket);

        TVcrr = view.findViewById(R.id.crr);
        Tvscore = view.findViewById(R.id.score);
        Tvrr = view.findViewById(R.id.rr);
        Tvneed = view.findViewById(R.id.need);

        TVball = view.findViewById(R.id.ball);
        TVovers = view.findViewById(R.id.overs);

        TVplayer1 = view.findViewById(R.id.player1);
        TVplayer2 = view.findViewById(R.id.player2);
        TVplayer1_run = view.findViewById(R.id.player1_run);
        TVplayer2_run = view.findViewById(R.id.player2_run);
        TVplayer1_balls = view.findViewById(R.id.player1_balls);
        TVplayer2_balls = view.findViewById(R.id.player2_balls);


        TVbowler = view.findViewById(R.id.bowler);

        TVthisover = view.findViewById(R.id.thisover);

        scorelabel = view.findViewById(R.id.scorelabel);

        TVsession_over = view.findViewById(R.id.session_overs);
        TVsessionLeft = view.findViewById(R.id.sessionLeft);
        TVsessionPassLeft = view.findViewById(R.id.sessionPassLeft);
        TVsessionPassRight = view.findViewById(R.id.sessionPassRight);
        TVoverRight = view.findViewById(R.id.overRight);
        ballUpdateSpeechSwitch = view.findViewById(R.id.ballUpdateSpeechSwitch);
        sessionUpdateSpeechSwitch = view.findViewById(R.id.sessionUpdateSpeechSwitch);
        overLayout = view.findViewById(R.id.overLayout);
        LLrrLayout = view.findViewById(R.id.rrLayout);
        langToggle = view.findViewById(R.id.langToggle);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        home_swipe = view.findViewById(R.id.home_swipe);
        // Pull-to-refresh only clears the spinner at once; data already refreshes through polling
        // and the database listener.
        home_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                home_swipe.setRefreshing(false);
            }
        });
        // Opens the first entry of the shared live match list. The list must be non-empty and the
        // entry's type string must parse as an int, or this call throws.
        refreshKey(temp.liveMatchDetailsArrayList.get(0).getKey(), Integer.parseInt(temp.liveMatchDetailsArrayList.get(0).getType()));
    }

    /**
     * Builds an engine if none exists, then loads the three speech settings, each defaulting to
     * true. It pushes them into the controls and attaches listeners that write each change back to
     * the preferences at once with commit.
     */
    public void initSpeech() {
        if (tts == null) {
            tts = new TextToSpeech(getActivity(), new SpeechInitListener());
        }

        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("speech", Context.MODE_PRIVATE);
        ballupdateSpeechOn = sharedPreferences.getBoolean("ballUpdateSpeechOn", true);
        SessionSpeechOn = sharedPreferences.getBoolean("sessionSpeechOn", true);
        langHindi = sharedPreferences.getBoolean("lang", true);

        // Only a true setting changes a switch; a false one leaves the switch in whatever state it
        // already has.
        if (ballupdateSpeechOn) {
            ballUpdateSpeechSwitch.setChecked(true);
        }
        if (SessionSpeechOn) {
            sessionUpdateSpeechSwitch.setChecked(true);
        }

        if (langHindi) {
            langToggle.setChecked(true);
        } else {
            langToggle.setChecked(false);
        }

        // The controls are set before these listeners are attached in this call, so restoring them
        // does not pass through the new listeners.
        langToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("lang", isChecked);
                langHindi = isChecked;
                editor.commit();
                // The language can only be set once the new engine reports ready, so it is applied
                // in ToggleLanguageInitListener. The old engine is shut down first.
                tts.shutdown();
                tts = new TextToSpeech(getActivity(), new ToggleLanguageInitListener());

            }

            // Hindi is set at rate 0.85, and English is used when Hindi data is missing or
            // unsupported, while the slower rate stays after that fallback. Nothing is set when
            // init fails.
            class ToggleLanguageInitListener implements TextToSpeech.OnInitListener {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        if (langHindi) {
                            int result = tts.setLanguage(new Locale("hi"));
                            tts.setSpeechRate(0.85f);
                            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                tts.setLanguage(Locale.ENGLISH);
                            }
                        } else {
                            tts.setLanguage(Locale.ENGLISH);
                        }
                    }
                }
            }
        });
        // Only the flag and the stored value change; the next render that sees a new ball reads
        // ballupdateSpeechOn.
        ballUpdateSpeechSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("ballUpdateSpeechOn", true);
                    ballupdateSpeechOn = true;
                    editor.commit();
                } else {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("ballUpdateSpeechOn", false);
                    ballupdateSpeechOn = false;
                    editor.commit();
                }
            }
        });

        // Read by the next render whose session value differs from the previous one.
        sessionUpdateSpeechSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("sessionSpeechOn", true);
                    SessionSpeechOn = true;
                    editor.commit();
                } else {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("sessionSpeechOn", false);
                    SessionSpeechOn = false;
                    editor.commit();
                }
            }
        });

    }

    @Override
    public void onResume() {


        // Restores the settings and the control listeners; it builds an engine only when tts is
        // null.
        initSpeech();

        speechHandler = new Handler();
        // A new engine is built on every resume because onPause shuts the previous one down, and a
        // shut-down TextToSpeech instance cannot speak again. One that refreshKey or initSpeech
        // built is shut down before it is replaced.
        tts.shutdown();
        tts = new TextToSpeech(getActivity(), new LanguageInitListener());


        // After onPause removed the listener, this block re-attaches it and renders the stored
        // values; on the first resume refreshKey has already attached it, so the block is skipped.
        // Any exception, such as a null databaseReference or a parse failure in the render, is
        // dropped and the listener stays off.
        if (!listnersOn) {
            try {
                if (type == 1) {
                    initVELTEST();
                    loadScoreboardTest();
                } else {
                    loadScoreboard();
                    initVEL();
                }
                databaseReference.addValueEventListener(vel);
                listnersOn = true;
            } catch (Exception e) {
            }
        }
        super.onResume();
    }

    /**
     * Switches to another match in this order: detach the old listener, reset and render
     * placeholders, rebuild the speech engine, cancel pending GETs, point databaseReference at the
     * new key, then attach a fresh listener. Nothing happens while getActivity() is null, since
     * the engine and the request tag need it.
     */
    public void refreshKey(String key, int type) {
        currentKey = key;
        this.type = type;
        if (getActivity() != null) {
            if (databaseReference != null && vel != null) {
                listnersOn = false;
                databaseReference.removeEventListener(vel);
            }
            // The placeholders keep every parse in the renderers valid. session2 "0" hides the
            // session block, ballsdone "0" shows 0.0 overs, inning "0" shows the chase row as
            // "0/0", and remaining_balls "0" skips the required-rate division.
            comment = "\n" + "\n" + "Loading \n\n\n";
            comment2 = "";
            rate = "";
            rate2 = "";
            rate_team = "";
            active_player = "";
            player1 = "";
            player2 = "";
            player1_run = "";
            player2_run = "";
            player1_balls = "";
            player2_balls = "";
            bowler = "";
            lastballs = "";
            session_team = "";
            session_over = "0";
            session = "0";
            session2 = "0";
            ballsdone = "0";
            inning = "0";
            needrun = "0";
            score = "0";
            currentball = "0";
            remaining_balls = "0";
            wicket = "0";
            lastWicket = "";
            // Rendered with the basic renderer whatever the type, which also sets the visibility
            // of the type 1 rows that loadScoreboardTest never touches.
            loadScoreboard();
            // Stopping and dropping the old engine first discards speech still queued for the
            // previous match.
            if (tts != null) {
                tts.stop();
                tts.shutdown();
                tts = null;
            }
            tts = new TextToSpeech(getActivity(), new LanguageInitListener());
            initSpeech();
            // Drops GETs still queued for the previous key, so their responses are not delivered
            // into the reset fields.
            queue.cancelAll(getActivity());
            // Must come before the listener is attached, because it sets databaseReference for
            // currentKey.
            refreshMatch();
            if (!listnersOn) {
                // For type 1 a render failure ends the switch before the listener is attached; for
                // other types the exception reaches the caller.
                if (type == 1) {
                    try {
                        initVELTEST();
                        loadScoreboardTest();
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    loadScoreboard();
                    initVEL();
                }
                databaseReference.addValueEventListener(vel);
                listnersOn = true;
            }
        }

    }

    /**
     * Points databaseReference at scoreboards/<currentKey> and queues one GET whose path ends with
     * the same key; the response only updates fields, and the next render shows them.
     */
    public void refreshMatch() {
        final String key = currentKey;
        databaseReference = FirebaseDatabase.getInstance().getReference().child("scoreboards").child(currentKey);
        String url = "https://livescore-db.example/scoreboards/" + key + ".json";
        JsonObjectRequest jor = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new ScoreResponseListener(),
                new ScoreErrorListener());
        // Tagged with the activity so that queue.cancelAll(getActivity()) in refreshKey can drop
        // it.
        jor.setTag(getActivity());
        queue.add(jor);
    }

    /**
     * Basic listener: it reads the core fields and renders with loadScoreboard.
     */
    public void initVEL() {
        vel = new ScoreListener();
    }

    /**
     * Extended listener for type 1: it reads the same fields as ScoreListener plus the draw and
     * second-team rates, then renders with loadScoreboardTest. Every child must exist, because a
     * missing one gives a null value and toString() throws inside the callback.
     */
    public void initVELTEST() {
        vel = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                comment = dataSnapshot.child("comment").getValue().toString();
                rate = dataSnapshot.child("rate").getValue().toString();
                rate2 = dataSnapshot.child("rate2").getValue().toString();
                rate_team = dataSnapshot.child("rate_team").getValue().toString();
                active_player = dataSnapshot.child("active_player").getValue().toString();
                player1 = dataSnapshot.child("player1").getValue().toString();
                player2 = dataSnapshot.child("player2").getValue().toString();
                player1_run = dataSnapshot.child("player1_run").getValue().toString();
                player2_run = dataSnapshot.child("player2_run").getValue().toString();
                player1_balls = dataSnapshot.child("player1_balls").getValue().toString();
                player2_balls = dataSnapshot.child("player2_balls").getValue().toString();
                bowler = dataSnapshot.child("bowler").getValue().toString();
                lastballs = dataSnapshot.child("lastballs").getValue().toString();
                comment2 = dataSnapshot.child("comment2_new").getValue().toString();
                comment = dataSnapshot.child("comment").getValue().toString();
                session_team = dataSnapshot.child("session_team").getValue().toString();
                session_over = dataSnapshot.child("session_overs").getValue().toString();
                session = dataSnapshot.child("session").getValue().toString();
                session2 = dataSnapshot.child("session2").getValue().toString();
                ballsdone = dataSnapshot.child("ballsdone").getValue().toString();
                currentball = dataSnapshot.child("currentball").getValue().toString();
                inning = dataSnapshot.child("inning").getValue().toString();
                needrun = dataSnapshot.child("needrun").getValue().toString();
                score = dataSnapshot.child("score").getValue().toString();
                remaining_balls = dataSnapshot.child("remainingballs").getValue().toString();
                wicket = dataSnapshot.child("wicket").getValue().toString();
                lastWicket = dataSnapshot.child("lastWicket").getValue().toString();

                rateT = dataSnapshot.child("rateT").getValue().toString();
                rateT2 = dataSnapshot.child("rateT2").getValue().toString();
                rateD = dataSnapshot.child("rateD").getValue().toString();
                rateD2 = dataSnapshot.child("rateD2").getValue().toString();
                rate_team2 = dataSnapshot.child("rate_team2").getValue().toString();


                loadScoreboardTest();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };
    }

    /**
     * Copies the shared fields into the views, derives overs, run rates and session figures, then
     * queues speech for whatever changed since the previous call. It first rolls thisball into
     * lastball and the new session values into the old ones, so each call compares against the
     * previous render and repeated calls with unchanged data speak nothing.
     */
    public void loadScoreboard() {
        lastball = thisball;
        old_ss1 = new_ss1;
        old_ss2 = new_ss2;

        // Only the type decides these rows; their type 1 values are filled by loadScoreboardTest.
        if(type == 1){
            bhavDrawLayout.setVisibility(View.VISIBLE);
            bhavTeam2Layout.setVisibility(View.VISIBLE);
        }
        else {
            bhavDrawLayout.setVisibility(View.GONE);
            bhavTeam2Layout.setVisibility(View.GONE);
        }

        TVcomment.setText(comment);


        TVbhavLeft.setText(rate);
        TvbhavRight.setText(rate2);
        TvrateTeam.setText(rate_team);

        // The striker always takes the top row with a star. With player1 "A", player2 "B" and
        // active_player "B", the top row shows "B *" with B's runs and balls, and the second row
        // shows A. An active_player matching neither name also stars player2.
        if (active_player.equals(player1)) {
            TVplayer1.setText(player1 + " *");
            TVplayer2.setText(player2);
            TVplayer1_run.setText(player1_run);
            TVplayer2_run.setText(player2_run);
            TVplayer1_balls.setText(player1_balls);
            TVplayer2_balls.setText(player2_balls);

        } else {
            TVplayer2.setText(player1);
            TVplayer1.setText(player2 + " *");
            TVplayer1_run.setText(player2_run);
            TVplayer2_run.setText(player1_run);
            TVplayer1_balls.setText(player2_balls);
            TVplayer2_balls.setText(player1_balls);
        }
        TVbowler.setText(bowler);
        TVthisover.setText(lastballs);
        scorelabel.setText(session_team);

        // A session2 of zero hides the session block; any other value must be an integer string,
        // as must score and ballsdone.
        if (Integer.parseInt(session2) == 0) {
            overLayout.setVisibility(View.GONE);
        } else {
            overLayout.setVisibility(View.VISIBLE);
            TVsession_over.setText(session_over);
            TVsessionLeft.setText(session);
            TVoverRight.setText(session2);

            // Runs still needed to pass the session line: session2 82 with score 75 gives 7.
            int pass = Integer.parseInt(session2) - Integer.parseInt(score);
            int pass_left;
            int x = 0;
            String overs2 = "";
            // keep only the digits of the session overs
            for (int g = 0; g < session_over.length(); g++) {
                if (session_over.charAt(g) >= '0' && session_over.charAt(g) <= '9') {
                    overs2 += session_over.charAt(g);
                }
            }
            // All digits are joined, so "10 overs" gives 10, and with ballsdone 52 the session has
            // 6 × 10 − 52 = 8 balls left. A value with no digits leaves overs2 empty and parseInt
            // throws.
            x = Integer.parseInt(overs2);
            pass_left = 6 * x - Integer.parseInt(ballsdone);

            TVsessionPassLeft.setText("" + pass_left);
            TVsessionPassRight.setText("" + pass);
        }

        TvlastWicket.setText(lastWicket);

        // Kept for the next call, which moves them into old_ss1 and old_ss2 before comparing.
        new_ss1 = session;
        new_ss2 = session2;


        // Overs come from balls bowled: 87 balls gives "14.3". The run rate is runs per over,
        // rounded to 2 places: 120 runs in 87 balls is 120 / 14.5 = 8.2758…, shown as 8.28, and
        // 0.0 before the first ball. A parse failure skips both views and leaves their previous
        // text.
        try {
            int x = Integer.parseInt(ballsdone);
            String overs = "" + x / 6 + "." + x % 6;
            double cr = x == 0 ? 0 : Double.parseDouble(score) / (x / 6.0d);
            double cr2 = Math.round(cr * 100.0d) / 100.0d;
            TVcrr.setText("" + cr2);
            TVovers.setText(overs);

        } catch (Exception e) {
        }


        // A one-character ball such as "4" is drawn at size 40; longer text such as "WIDE" is
        // drawn at 18.
        if (currentball.trim().length() == 1) {
            TVball.setTextSize(40);
        } else {
            TVball.setTextSize(18);
        }

        TVball.setText(currentball);
        // The first innings has no target, so the need text is "-" and the required-rate row is
        // made invisible while keeping its space.
        if (inning.equals("1")) {
            Tvneed.setText("-");
            LLrrLayout.setVisibility(View.INVISIBLE);
        } else {
            LLrrLayout.setVisibility(View.VISIBLE);
            Tvneed.setText(needrun + "/" + remaining_balls);

            // Text of exactly "0" skips the division; any other text must parse as a number.
            if (remaining_balls.equals("0")) {
                Tvrr.setText("");
            } else {
                // Required rate is runs per remaining over: 50 needed off 28 balls is 50 / (28 /
                // 6) = 10.714…, shown as 10.71.
                String rr = String.valueOf(Math.round(Double.parseDouble(needrun) / (Double.parseDouble(remaining_balls) / 6.0d) * 100.0d) / 100.0d);

                Tvrr.setText(rr);

            }

        }

        Tvscore.setText(score + "/" + wicket);

        // Normalised so the change check ignores case and surrounding spaces: "wide " after "WIDE"
        // is not a new ball.
        thisball = currentball.trim().toUpperCase();

        // Spoken once, when the ball text first turns to OVER, whatever the speech switches say.
        // With ball updates on, the announcement below also runs for it, and having no OVER case
        // it reads the text itself.
        if (thisball.equals("OVER") && !lastball.equals("OVER")) {
            if (langHindi) {
                tts.speak(score + " रन पर " + wicket + " विकेट ", TextToSpeech.QUEUE_ADD, null);
            } else {
                tts.speak(score + " runs for " + wicket + "wickets", TextToSpeech.QUEUE_ADD, null);
            }
        }

        // Each case uses QUEUE_ADD, so announcements follow each other instead of cutting off the
        // one playing. Word cases compare the upper-cased text and digit cases the trimmed text.
        // The last three Hindi cases are exact, case-sensitive matches, and anything unmatched is
        // read out as received.
        if (langHindi) {
            if (!lastball.equals(thisball) && ballupdateSpeechOn) {
                Log.d(TAG, "onResponse: Ball Update Speech ON");
                if (currentball.toUpperCase().equals("WIDE")) {
                    tts.speak("वाइड आया वाइड", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("BALL")) {
                    tts.speak("बॉल चालु बॉल", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().trim().equals("WICKET")) {
                    tts.speak("विकेट गया विकेट", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("NO BALL")) {
                    tts.speak("नो बॉल है नो बॉल", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("4")) {
                    tts.speak("चोका आया चोका", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("1")) {
                    tts.speak("सिंगल आया सिंगल", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("2")) {
                    tts.speak("डबल आया डबल", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("3")) {
                    tts.speak("3 रन आया 3 रन", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("6")) {
                    tts.speak("छक्का आया छक्का", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("RUKA")) {
                    tts.speak("बॉलर रुका है बॉलर रुका है", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("FASTER AAYA")) {
                    tts.speak("फास्टर आया फास्टर", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("SPINNER AAYA")) {
                    tts.speak("स्पिनर आया स्पिनर", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("0")) {
                    tts.speak("खाली खाली खाली", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.equals("Player Injured")) {
                    tts.speak("प्लेयर injured हुआ है प्लेयर injured हुआ है", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.equals("Players Entering")) {
                    tts.speak("प्लेयर्स एंटर हो रहे है प्लेयर्स एंटर हो रहे है", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.equals("Drizzle")) {
                    tts.speak("बूंदा बांदी हो रही है हल्की हल्की बारिश हो रही है", TextToSpeech.QUEUE_ADD, null);
                } else {
                    tts.speak(currentball, TextToSpeech.QUEUE_ADD, null);
                }

            }

            // A new non-zero session value is read, then session2 after 300 ms of silence; a
            // session of "0" is never read.
            if (!new_ss1.equals(old_ss1) && !new_ss1.equals("0") && SessionSpeechOn) {
                Log.d(TAG, "onResponse: Session Speech ON");
                tts.speak(new_ss1, TextToSpeech.QUEUE_ADD, null);
                tts.playSilence(300, TextToSpeech.QUEUE_ADD, null);
                tts.speak(new_ss2, TextToSpeech.QUEUE_ADD, null);
            }
        } else {

            // The English table has the same codes except the player and weather notices, which
            // fall through to reading the text as received.
            if (!lastball.equals(thisball) && ballupdateSpeechOn) {
                if (currentball.toUpperCase().equals("WIDE")) {
                    tts.speak("Wide Wide Wide", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("BALL")) {
                    tts.speak("Ball Start Ball", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().trim().equals("WICKET")) {
                    tts.speak("Wicket Wicket Wicket", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("NO BALL")) {
                    tts.speak("No Ball No Ball", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("4")) {
                    tts.speak("Four Four Four", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("1")) {
                    tts.speak("Single Single Single", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("2")) {
                    tts.speak("Double Double Double", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("3")) {
                    tts.speak("Triple Triple Triple", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("6")) {
                    tts.speak("Six Six Six", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("RUKA")) {
                    tts.speak("Bowler Stopped", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("FASTER AAYA")) {
                    tts.speak("Fast Bowler", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("SPINNER AAYA")) {
                    tts.speak("Spinner", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("0")) {
                    tts.speak("Dot Ball Dot Ball", TextToSpeech.QUEUE_ADD, null);
                } else {
                    tts.speak(currentball, TextToSpeech.QUEUE_ADD, null);
                }
            }


            if (!new_ss1.equals(old_ss1) && !new_ss1.equals("0") && SessionSpeechOn) {
                Log.d(TAG, "onResponse: Session Speech ON");
                tts.speak(new_ss1, TextToSpeech.QUEUE_ADD, null);
                tts.playSilence(300, TextToSpeech.QUEUE_ADD, null);
                tts.speak(new_ss2, TextToSpeech.QUEUE_ADD, null);
            }
        }

    }

    /**
     * Detaches the listener and clears the flag so onResume re-attaches it, then stops and shuts
     * down the engine, which onResume replaces. The polling runnable keeps running until onStop.
     */
    @Override
    public void onPause() {


        if (databaseReference != null && vel != null) {
            databaseReference.removeEventListener(vel);
            listnersOn = false;
        }
        tts.stop();
        tts.shutdown();
        super.onPause();
    }

    /**
     * The first run is posted through home_swipe, so it executes once the view is attached. Each
     * run issues a GET and renders, with the renderer of the match type, what the last GET
     * stored; the database listener and the speech engine stay as they are. The run then reposts
     * itself on handler every reffresh_time milliseconds for as long as home_swipe is non-null.
     */
    @Override
    public void onStart() {
        super.onStart();
        myRunnable = new Runnable() {
            public void run() {
                if (home_swipe != null) {
                    refreshMatch();
                    if (type == 1) {
                        loadScoreboardTest();
                    } else {
                        loadScoreboard();
                    }
                    handler.postDelayed(this, reffresh_time);
                }
            }
        };
        home_swipe.post(myRunnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The runnable may be waiting on home_swipe (the first post) or on handler (every later
        // post), so it is removed from both to stop polling.
        if (myRunnable != null) {
            home_swipe.removeCallbacks(myRunnable);
            handler.removeCallbacks(myRunnable);
        }
    }

    /**
     * Type 1 renderer: the same steps as loadScoreboard plus the draw and second-team rate rows.
     * It leaves the visibility of those rows to loadScoreboard and speaks the end-of-over score
     * only when ball updates are on.
     */
    public void loadScoreboardTest() {
        lastball = thisball;
        old_ss1 = new_ss1;
        old_ss2 = new_ss2;
        TVcomment.setText(comment);

        TVbhavLeft.setText(rate);
        TvbhavRight.setText(rate2);
        TvrateTeam.setText(rate_team);

        // These values come only from the type 1 database listener; the polling GET does not
        // update them.
        TvbhavTeam2Left.setText(rateT);
        TvbhavTeam2Right.setText(rateT2);
        TvrateTeam2.setText(rate_team2);

        TvbhavDrawLeft.setText(rateD);
        bhavDrawRight.setText(rateD2);

        if (active_player.equals(player1)) {
            TVplayer1.setText(player1 + " *");
            TVplayer2.setText(player2);
            TVplayer1_run.setText(player1_run);
            TVplayer2_run.setText(player2_run);
            TVplayer1_balls.setText(player1_balls);
            TVplayer2_balls.setText(player2_balls);

        } else {
            TVplayer2.setText(player1);
            TVplayer1.setText(player2 + " *");
            TVplayer1_run.setText(player2_run);
            TVplayer2_run.setText(player1_run);
            TVplayer1_balls.setText(player2_balls);
            TVplayer2_balls.setText(player1_balls);
        }
        TVbowler.setText(bowler);
        TVthisover.setText(lastballs);
        scorelabel.setText(session_team);

        // The session rule of loadScoreboard applies: zero hides the block, and any other value
        // must be an integer string.
        if (Integer.parseInt(session2) == 0) {
            overLayout.setVisibility(View.GONE);
        } else {
            overLayout.setVisibility(View.VISIBLE);
            TVsession_over.setText(session_over);
            TVsessionLeft.setText(session);
            TVoverRight.setText(session2);

            int pass = Integer.parseInt(session2) - Integer.parseInt(score);
            int pass_left;
            int x = 0;
            String overs2 = "";
            // keep only the digits of the session overs
            for (int g = 0; g < session_over.length(); g++) {
                if (session_over.charAt(g) >= '0' && session_over.charAt(g) <= '9') {
                    overs2 += session_over.charAt(g);
                }
            }
            // Digits are joined as in loadScoreboard: "20" with ballsdone 115 gives 120 − 115 = 5
            // balls left in the session.
            x = Integer.parseInt(overs2);
            pass_left = 6 * x - Integer.parseInt(ballsdone);

            TVsessionPassLeft.setText("" + pass_left);
            TVsessionPassRight.setText("" + pass);
        }

        TvlastWicket.setText(lastWicket);

        new_ss1 = session;
        new_ss2 = session2;


        try {
            // Overs and run rate are worked out as in loadScoreboard: 0 balls gives "0.0" and a
            // rate of 0.0, and any parse failure keeps the old text.
            int x = Integer.parseInt(ballsdone);
            String overs = "" + x / 6 + "." + x % 6;
            double cr = x == 0 ? 0 : Double.parseDouble(score) / (x / 6.0d);
            double cr2 = Math.round(cr * 100.0d) / 100.0d;
            TVcrr.setText("" + cr2);
            TVovers.setText(overs);

        } catch (Exception e) {
        }


        if (currentball.trim().length() == 1) {
            TVball.setTextSize(40);
        } else {
            TVball.setTextSize(18);
        }

        TVball.setText(currentball);
        if (inning.equals("1")) {
            Tvneed.setText("-");
            LLrrLayout.setVisibility(View.INVISIBLE);
        } else {
            LLrrLayout.setVisibility(View.VISIBLE);
            Tvneed.setText(needrun + "/" + remaining_balls);

            // The same "0" guard and rounding as loadScoreboard: 45 needed off 30 balls gives 45 /
            // 5 = 9.0.
            if (remaining_balls.equals("0")) {
                Tvrr.setText("");
            } else {
                String rr = String.valueOf(Math.round(Double.parseDouble(needrun) / (Double.parseDouble(remaining_balls) / 6.0d) * 100.0d) / 100.0d);

                Tvrr.setText(rr);

            }

        }

        Tvscore.setText(score + "/" + wicket);

        // Stored normalised, so the next call compares against it and does not repeat the
        // announcement for an unchanged ball.
        thisball = currentball.trim().toUpperCase();

        // Unlike the basic renderer, this one speaks the end-of-over score only with ball updates
        // switched on.
        if (thisball.equals("OVER") && !lastball.equals("OVER")) {
            if (ballupdateSpeechOn) {
                if (langHindi) {
                    tts.speak(score + " रन पर " + wicket + " विकेट ", TextToSpeech.QUEUE_ADD, null);
                } else {
                    tts.speak(score + " runs for " + wicket + "wickets", TextToSpeech.QUEUE_ADD, null);
                }
            }
        }

        // The same speech table as loadScoreboard; a ball is read only when its normalised text
        // changed since the previous call.
        if (langHindi) {
            if (!lastball.equals(thisball) && ballupdateSpeechOn) {
                Log.d(TAG, "onResponse: Ball Update Speech ON");
                if (currentball.toUpperCase().equals("WIDE")) {
                    tts.speak("वाइड आया वाइड", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("BALL")) {
                    tts.speak("बॉल चालु बॉल", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().trim().equals("WICKET")) {
                    tts.speak("विकेट गया विकेट", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("NO BALL")) {
                    tts.speak("नो बॉल है नो बॉल", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("4")) {
                    tts.speak("चोका आया चोका", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("1")) {
                    tts.speak("सिंगल आया सिंगल", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("2")) {
                    tts.speak("डबल आया डबल", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("3")) {
                    tts.speak("3 रन आया 3 रन", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("6")) {
                    tts.speak("छक्का आया छक्का", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("RUKA")) {
                    tts.speak("बॉलर रुका है बॉलर रुका है", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("FASTER AAYA")) {
                    tts.speak("फास्टर आया फास्टर", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("SPINNER AAYA")) {
                    tts.speak("स्पिनर आया स्पिनर", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("0")) {
                    tts.speak("खाली खाली खाली", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.equals("Player Injured")) {
                    tts.speak("प्लेयर injured हुआ है प्लेयर injured हुआ है", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.equals("Players Entering")) {
                    tts.speak("प्लेयर्स एंटर हो रहे है प्लेयर्स एंटर हो रहे है", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.equals("Drizzle")) {
                    tts.speak("बूंदा बांदी हो रही है हल्की हल्की बारिश हो रही है", TextToSpeech.QUEUE_ADD, null);
                } else {
                    tts.speak(currentball, TextToSpeech.QUEUE_ADD, null);
                }

            }


            // The session values are read when session changes and is not "0", with a 300 ms pause
            // between the two.
            if (!new_ss1.equals(old_ss1) && !new_ss1.equals("0") && SessionSpeechOn) {
                Log.d(TAG, "onResponse: Session Speech ON");
                tts.speak(new_ss1, TextToSpeech.QUEUE_ADD, null);
                tts.playSilence(300, TextToSpeech.QUEUE_ADD, null);
                tts.speak(new_ss2, TextToSpeech.QUEUE_ADD, null);
            }
        } else {

            if (!lastball.equals(thisball) && ballupdateSpeechOn) {
                if (currentball.toUpperCase().equals("WIDE")) {
                    tts.speak("Wide Wide Wide", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("BALL")) {
                    tts.speak("Ball Start Ball", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().trim().equals("WICKET")) {
                    tts.speak("Wicket Wicket Wicket", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("NO BALL")) {
                    tts.speak("No Ball No Ball", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("4")) {
                    tts.speak("Four Four Four", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("1")) {
                    tts.speak("Single Single Single", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("2")) {
                    tts.speak("Double Double Double", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("3")) {
                    tts.speak("Triple Triple Triple", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.trim().equals("6")) {
                    tts.speak("Six Six Six", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("RUKA")) {
                    tts.speak("Bowler Stopped", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("FASTER AAYA")) {
                    tts.speak("Fast Bowler", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("SPINNER AAYA")) {
                    tts.speak("Spinner", TextToSpeech.QUEUE_ADD, null);
                } else if (currentball.toUpperCase().equals("0")) {
                    tts.speak("Dot Ball Dot Ball", TextToSpeech.QUEUE_ADD, null);
                } else {
                    tts.speak(currentball, TextToSpeech.QUEUE_ADD, null);
                }
            }


            if (!new_ss1.equals(old_ss1) && !new_ss1.equals("0") && SessionSpeechOn) {
                Log.d(TAG, "onResponse: Session Speech ON");
                tts.speak(new_ss1, TextToSpeech.QUEUE_ADD, null);
                tts.playSilence(300, TextToSpeech.QUEUE_ADD, null);
                tts.speak(new_ss2, TextToSpeech.QUEUE_ADD, null);
            }
        }

    }


    /**
     * Copies the GET response into the shared fields without rendering; the next polling tick
     * shows them. Each getString throws on a missing key, so fields read before the failing key
     * hold new values and the rest keep their old ones. The type 1 rate fields are not read here.
     */
    class ScoreResponseListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject jsonObject) {
            try {
                comment = jsonObject.getString("comment");
                rate = jsonObject.getString("rate");
                rate2 = jsonObject.getString("rate2");
                rate_team = jsonObject.getString("rate_team");
                active_player = jsonObject.getString("active_player");
                player1 = jsonObject.getString("player1");
                player2 = jsonObject.getString("player2");
                player1_run = jsonObject.getString("player1_run");
                player2_run = jsonObject.getString("player2_run");
                player1_balls = jsonObject.getString("player1_balls");
                player2_balls = jsonObject.getString("player2_balls");
                bowler = jsonObject.getString("bowler");
                lastballs = jsonObject.getString("lastballs");
                comment2 = jsonObject.getString("comment2_new");
                comment = jsonObject.getString("comment");
                session_team = jsonObject.getString("session_team");
                session_over = jsonObject.getString("session_overs");
                session = jsonObject.getString("session");
                session2 = jsonObject.getString("session2");
                ballsdone = jsonObject.getString("ballsdone");
                currentball = jsonObject.getString("currentball");
                inning = jsonObject.getString("inning");
                needrun = jsonObject.getString("needrun");
                score = jsonObject.getString("score");
                remaining_balls = jsonObject.getString("remainingballs");
                wicket = jsonObject.getString("wicket");
                lastWicket = jsonObject.getString("lastWicket");


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failed GETs are ignored, so the fields keep their last values and the next tick requests
     * them again.
     */
    class ScoreErrorListener implements
            Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
        }
    }

    /**
     * Basic database listener: it copies each child of scoreboards/<key> into the shared fields
     * and renders at once with loadScoreboard, so database changes show without waiting for a
     * poll. Every listed child must exist, since a missing one yields null and toString() throws.
     */
    class ScoreListener implements ValueEventListener {

        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            comment = dataSnapshot.child("comment").getValue().toString();
            rate = dataSnapshot.child("rate").getValue().toString();
            rate2 = dataSnapshot.child("rate2").getValue().toString();
            rate_team = dataSnapshot.child("rate_team").getValue().toString();
            active_player = dataSnapshot.child("active_player").getValue().toString();
            player1 = dataSnapshot.child("player1").getValue().toString();
            player2 = dataSnapshot.child("player2").getValue().toString();
            player1_run = dataSnapshot.child("player1_run").getValue().toString();
            player2_run = dataSnapshot.child("player2_run").getValue().toString();
            player1_balls = dataSnapshot.child("player1_balls").getValue().toString();
            player2_balls = dataSnapshot.child("player2_balls").getValue().toString();
            bowler = dataSnapshot.child("bowler").getValue().toString();
            lastballs = dataSnapshot.child("lastballs").getValue().toString();
            comment2 = dataSnapshot.child("comment2_new").getValue().toString();
            comment = dataSnapshot.child("comment").getValue().toString();
            session_team = dataSnapshot.child("session_team").getValue().toString();
            session_over = dataSnapshot.child("session_overs").getValue().toString();
            session = dataSnapshot.child("session").getValue().toString();
            session2 = dataSnapshot.child("session2").getValue().toString();
            ballsdone = dataSnapshot.child("ballsdone").getValue().toString();
            currentball = dataSnapshot.child("currentball").getValue().toString();
            inning = dataSnapshot.child("inning").getValue().toString();
            needrun = dataSnapshot.child("needrun").getValue().toString();
            score = dataSnapshot.child("score").getValue().toString();
            remaining_balls = dataSnapshot.child("remainingballs").getValue().toString();
            wicket = dataSnapshot.child("wicket").getValue().toString();
            lastWicket = dataSnapshot.child("lastWicket").getValue().toString();

            loadScoreboard();
        }


        /**
         * Nothing is done when the read is cancelled; the fields keep their last values.
         */
        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {

        }
    }

    /**
     * Serves the engines built by onResume and refreshKey. On success it applies the language
     * flag, Hindi at rate 0.85 with an English fallback; on failure it leaves the engine
     * unchanged.
     */
    class LanguageInitListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int status) {
            if (status != TextToSpeech.ERROR) {
                if (langHindi) {
                    // setLanguage reports missing or unsupported data through its return value
                    // instead of throwing, so the result is checked.
                    int result = tts.setLanguage(new Locale("hi"));
                    tts.setSpeechRate(0.85f);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        tts.setLanguage(Locale.ENGLISH);
                    }
                } else {
                    tts.setLanguage(Locale.ENGLISH);
                }
            }
        }
    }

    /**
     * Serves the engine that initSpeech builds when tts is null. A failed init schedules
     * initSpeech again after 2000 ms; a successful one applies the language as
     * LanguageInitListener does.
     */
    class SpeechInitListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.ERROR) {
                // new Handler() binds to the looper of the thread that runs onInit.
                new Handler().postDelayed(new RetrySpeechRunnable(), 2000);
            } else {
                if (langHindi) {
                    int result = tts.setLanguage(new Locale("hi"));
                    tts.setSpeechRate(0.85f);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        tts.setLanguage(Locale.ENGLISH);
                    }
                } else {
                    tts.setLanguage(Locale.ENGLISH);
                }
            }
        }

        /**
         * The retry runs initSpeech, which rereads the stored settings and attaches the control
         * listeners again.
         */
        class RetrySpeechRunnable implements Runnable {
            @Override
            public void run() {
                initSpeech();
            }
        }
    }
}
