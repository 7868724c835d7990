/*
 * Robolectric tests that drive the app from the live tab to a tapped match and its three tabs,
 * against stub data that each test can swap with server.useData. Helpers build the live tab and
 * wait until it has loaded, open a match by title the way a tap does, and write a changed copy of
 * the stub database into a temporary folder. Several tests set static Constants switches or the
 * fields of live fragments, then check what the screens show.
 */
package com.miletra.liveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.facebook.ads.NativeAd;
import com.google.android.material.tabs.TabLayout;
import com.miletra.liveline.Fragment.Commentaryfragment;
import com.miletra.liveline.Fragment.Currentfragment;
import com.miletra.liveline.Temp.temp;
import com.miletra.liveline.constents.Constants;
import com.miletra.liveline.model.MatchesItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

@RunWith(RobolectricTestRunner.class)
public class LiveMatchTest extends StubTestCase {

    /**
     * Finds the live tab among the fragments MainActivity has attached, and fails the test if none
     * is a Currentfragment.
     */
    private static Currentfragment liveTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Currentfragment) {
                return (Currentfragment) f;
            }
        }
        throw new AssertionError("no live tab");
    }

    private static Currentfragment loadedLiveTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Currentfragment live = liveTab(main);
        // The spinner turning GONE marks the end of the first load, after success or failure, so
        // callers get a tab that has finished loading.
        waitFor(() -> live.spinner.getVisibility() == View.GONE);
        return live;
    }

    /** Opens the match with this title from the live tab, as a tap does. */
    MatchLiveLine openMatch(String title) {
        Currentfragment live = loadedLiveTab();
        RecyclerView list = (RecyclerView) live.getView().findViewById(R.id.rv_livematch);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Reads the static list by adapter position, which counts ad entries too, so the
            // instanceof check skips anything that is not a match.
            Object item = Currentfragment.liveMatchDetailsArrayList.get(i);
            if (item instanceof LiveMatchDetails && ((LiveMatchDetails) item).getTitle().equals(title)) {
                // View type 0 makes a match row, and binding it attaches the same click handler
                // that a real row gets.
                RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
                list.getAdapter().bindViewHolder(holder, i);
                holder.itemView.performClick();
                // Under Robolectric the tap only records the Intent, so the match screen is then
                // built from that Intent here.
                Intent next = shadowOf(live.getActivity()).getNextStartedActivity();
                assertEquals(MatchLiveLine.class.getName(), next.getComponent().getClassName());
                return track(Robolectric.buildActivity(MatchLiveLine.class, next)).setup().get();
            }
        }
        throw new AssertionError("no match " + title);
    }

    /** A data folder whose live matches are the stub's, changed by change. */
    private static Path liveMatchesWith(Consumer<JSONObject> change) throws Exception {
        // The copy keeps this relative path, db/..., inside a new temporary folder that useData
        // can point at.
        String file = "db/cricket-exchange.firebaseio.com.json";
        JSONObject db = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data", file))));
        // change edits the liveMatches object in place, and the whole database is then written out
        // again.
        change.accept(db.getJSONObject("liveMatches"));
        Path data = Files.createTempDirectory("matches");
        Files.createDirectories(data.resolve("db"));
        Files.write(data.resolve(file), db.toString().getBytes());
        return data;
    }

    /**
     * Returns the text of the TextView with this id under root as a plain String.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void liveTabListsLiveThenUpcomingThenCompletedWithAdsAndOpensTappedMatch() {
        // Sets the static switches that NativeAdsAdapter reads: ads on, with one ad after every 3
        // rows.
        Constants.IS_FB_Native_AdsOn = "1";
        Constants.FB_NATIVE_COUNT = 3;
        Currentfragment live = loadedLiveTab();
        List<String> titles = new ArrayList<>();
        for (Object item : Currentfragment.liveMatchDetailsArrayList) {
            titles.add(item instanceof NativeAd ? "ad" : ((LiveMatchDetails) item).getTitle());
        }
        // status 1 (reversed key order), then 0, then 2; an ad after every 3 rows
        assertEquals(List.of("WI vs SL, Match 13", "IND vs AUS, Match 12", "ENG vs NZ, Match 14", "ad", "PAK vs SA, Match 9"), titles);
        assertEquals(View.GONE, live.getView().findViewById(R.id.rl_nodata).getVisibility());

        RecyclerView list = (RecyclerView) live.getView().findViewById(R.id.rv_livematch);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        // Position 1 is the IND vs AUS match in the order checked above.
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("IND vs AUS, Match 12", text(row.itemView, R.id.tv_title));
        // 120 balls done show as 20.0 overs and 87 as 14.3, through the division by 6 in
        // LiveMatchAdapter.score.
        assertEquals("150/6 (20.0)", text(row.itemView, R.id.tv_score1));
        assertEquals("120/3 (14.3)", text(row.itemView, R.id.tv_score2));
        // rateTeam, rate and rate2 are joined as "IND 45-47".
        assertEquals("IND 45-47", text(row.itemView, R.id.tv_rate));

        row.itemView.performClick();
        assertEquals(MatchLiveLine.class.getName(), shadowOf(live.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // After the tap, the shared list that carries the match to the next screen holds only the
        // tapped match, whose key is m1.
        assertEquals(1, temp.liveMatchDetailsArrayList.size());
        assertEquals("m1", temp.liveMatchDetailsArrayList.get(0).getKey());
    }

    @Test
    public void matchWithoutTotalBallsIsListedOnceByItsStatusWithItsOwnScore() throws Exception {
        // With ads off every entry is a LiveMatchDetails, so the cast in the loop below cannot
        // fail.
        Constants.IS_FB_Native_AdsOn = "0";
        // Match m3 loses its total_balls field, and the list must still hold it exactly once, in
        // its status group.
        server.useData(liveMatchesWith(matches -> matches.optJSONObject("m3").remove("total_balls")));
        Currentfragment live = loadedLiveTab();
        List<String> titles = new ArrayList<>();
        for (Object item : Currentfragment.liveMatchDetailsArrayList) {
            titles.add(((LiveMatchDetails) item).getTitle());
        }
        assertEquals(List.of("WI vs SL, Match 13", "IND vs AUS, Match 12", "ENG vs NZ, Match 14", "PAK vs SA, Match 9"), titles);
        RecyclerView list = (RecyclerView) live.getView().findViewById(R.id.rv_livematch);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 3);
        // At position 3 the PAK vs SA match still shows its own score, with 120 balls shown as
        // 20.0 overs.
        assertEquals("171/8 (20.0)", text(row.itemView, R.id.tv_score1));
    }

    @Test
    public void liveTabShowsNoDataViewWhenDatabaseHasNoMatchAndHidesSpinnerOnError() throws Exception {
        Path empty = Files.createTempDirectory("nomatch");
        Files.createDirectories(empty.resolve("db"));
        // Writes a database whose liveMatches is an empty object, so the tab has no match to list.
        Files.write(empty.resolve("db/cricket-exchange.firebaseio.com.json"), "{\"liveMatches\":{}}".getBytes());
        server.useData(empty);
        Currentfragment live = loadedLiveTab();
        assertEquals(View.VISIBLE, live.getView().findViewById(R.id.rl_nodata).getVisibility());

        // An empty data folder makes the request fail, and loadedLiveTab returning at all shows
        // that the spinner was hidden anyway.
        server.useData(Files.createTempDirectory("offline"));
        Currentfragment failed = loadedLiveTab();
        // When the request fails, no adapter is set on the list.
        assertNull(((RecyclerView) failed.getView().findViewById(R.id.rv_livematch)).getAdapter());
    }

    @Test
    public void matchScreenShowsThreeTabsAndTitleOfTappedMatch() {
        MatchLiveLine match = openMatch("IND vs AUS, Match 12");
        TabLayout tabs = match.findViewById(R.id.tabs);
        assertEquals("Commentary", tabs.getTabAt(0).getText().toString());
        assertEquals("Live Match", tabs.getTabAt(1).getText().toString());
        assertEquals("Scorecard", tabs.getTabAt(2).getText().toString());
        // The Live Match tab, at index 1, is the one shown first.
        assertEquals(1, match.mViewPager.getCurrentItem());
        // matchTitle is a static view on MatchLiveLine, so it is read straight from the class.
        assertEquals("IND vs AUS, Match 12", MatchLiveLine.matchTitle.getText().toString());
    }

    @Test
    public void scoreBoardRendersScoreRatesBattersAndSession() {
        MatchLiveLine match = openMatch("IND vs AUS, Match 12");
        // fr_list holds the tab fragments in tab order: 0 Commentary, 1 Live Match, 2 Scorecard.
        scoreBoard board = (scoreBoard) match.fr_list.get(1);
        // Waits until the score text shows the match data before checking the rest.
        waitFor(() -> board.Tvscore.getText().toString().equals("120/3"));
        assertEquals("14.3", board.TVovers.getText().toString());
        // The current rate is 120 runs over 87 balls: 120 * 6 / 87 = 8.275..., shown as 8.28.
        assertEquals("8.28", board.TVcrr.getText().toString());
        // 31 runs are needed from 33 balls, so the required rate is 31 * 6 / 33 = 5.636..., shown
        // as 5.64.
        assertEquals("31/33", board.Tvneed.getText().toString());
        assertEquals("5.64", board.Tvrr.getText().toString());
        // The active batter is marked with " *" and listed in the first row.
        assertEquals("Rohit *", board.TVplayer1.getText().toString());
        assertEquals("Virat", board.TVplayer2.getText().toString());
        // session 162 at 20 overs: 162 - 120 runs and 120 - 87 balls to pass
        assertEquals(View.VISIBLE, board.overLayout.getVisibility());
        assertEquals("42", board.TVsessionPassRight.getText().toString());
        assertEquals("33", board.TVsessionPassLeft.getText().toString());
        assertEquals(View.GONE, board.bhavTeam2Layout.getVisibility());

        // the other batter active: swapped into the first row
        board.active_player = "Virat";
        // Running loadScoreboard again after a field changes redraws the board from that field.
        board.loadScoreboard();
        assertEquals("Virat *", board.TVplayer1.getText().toString());
        // The run count moves with the name, so Virat's 31 now sits in the first row.
        assertEquals("31", board.TVplayer1_run.getText().toString());
        assertEquals("Rohit", board.TVplayer2.getText().toString());
    }

    @Test
    public void scoreBoardKeepsItsSpeechEngineAcrossRefreshesAndShowsZeroRateBeforeTheFirstBall() {
        MatchLiveLine match = openMatch("IND vs AUS, Match 12");
        scoreBoard board = (scoreBoard) match.fr_list.get(1);
        waitFor(() -> board.Tvscore.getText().toString().equals("120/3"));
        TextToSpeech engine = board.tts;
        // Advances the main looper by 3 seconds; afterwards the board must hold the same engine
        // object, and that engine must not be shut down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("the same engine, still working", engine == board.tts && !shadowOf(engine).isShutdown());

        // With 1 run off 0 balls the rate shows 0.0 instead of a division by zero.
        board.score = "1";
        board.ballsdone = "0";
        board.loadScoreboard();
        assertEquals("0.0", board.TVcrr.getText().toString());
    }

    @Test
    public void typeOneScoreBoardAddsTeamTwoAndDrawRatesAndHidesNeedInFirstInnings() {
        MatchLiveLine match = openMatch("WI vs SL, Match 13");
        scoreBoard board = (scoreBoard) match.fr_list.get(1);
        // the team-2 and draw rates come only through the database listener
        waitFor(() -> board.TvbhavTeam2Left.getText().toString().equals("60"));
        assertEquals("64/2", board.Tvscore.getText().toString());
        assertEquals(View.VISIBLE, board.bhavTeam2Layout.getVisibility());
        assertEquals("SL", board.TvrateTeam2.getText().toString());
        assertEquals("17", board.bhavDrawRight.getText().toString());
        // In the first innings there is no target, so the need field reads "-" and the
        // required-rate row is invisible.
        assertEquals("-", board.Tvneed.getText().toString());
        assertEquals(View.INVISIBLE, board.LLrrLayout.getVisibility());
        assertEquals(View.GONE, board.overLayout.getVisibility());
    }

    @Test
    public void scoreBoardSpeaksBallAndSessionChangesOnlyAndKeepsSpeechSettings() {
        MatchLiveLine match = openMatch("IND vs AUS, Match 12");
        scoreBoard board = (scoreBoard) match.fr_list.get(1);
        waitFor(() -> board.Tvscore.getText().toString().equals("120/3"));
        // Both the toggle and the board's langHindi field are set, so the next phrases are spoken
        // in English.
        board.langToggle.setChecked(false);
        board.langHindi = false;
        // Counts the phrases spoken so far, so spoken returns only what is said after this point.
        int before = shadowOf(board.tts).getSpokenTextList().size();
        java.util.function.Supplier<List<String>> spoken = () -> {
            List<String> all = shadowOf(board.tts).getSpokenTextList();
            return new ArrayList<>(all.subList(before, all.size()));
        };

        board.currentball = "6";
        board.loadScoreboard();
        assertEquals(List.of("Six Six Six"), spoken.get());
        board.loadScoreboard();
        assertEquals("the same ball again is not spoken", 1, spoken.get().size());

        board.session = "165";
        board.langHindi = true;
        board.currentball = "WIDE";
        board.loadScoreboard();
        // One load with both a new ball and a new session adds three phrases: the wide in Hindi,
        // then "165" and "162".
        assertEquals(List.of("Six Six Six", "वाइड आया वाइड", "165", "162"), spoken.get());

        board.ballUpdateSpeechSwitch.setChecked(false);
        board.sessionUpdateSpeechSwitch.setChecked(false);
        board.currentball = "4";
        board.session = "170";
        board.loadScoreboard();
        assertEquals("both switches off: nothing spoken", 4, spoken.get().size());

        // Each read defaults to true, so getting false shows the switch states and the language
        // were written to the "speech" preferences.
        android.content.SharedPreferences prefs = match.getSharedPreferences("speech", 0);
        assertEquals(false, prefs.getBoolean("ballUpdateSpeechOn", true));
        assertEquals(false, prefs.getBoolean("sessionSpeechOn", true));
        assertEquals(false, prefs.getBoolean("lang", true));
    }

    @Test
    public void scorecardShowsBothInningsWithStrikeRateEconomyAndFallOfWickets() {
        MatchLiveLine match = openMatch("IND vs AUS, Match 12");
        FullScore card = (FullScore) match.fr_list.get(2);
        ExpandableListView view = card.expListView;
        // Group 0 is the first innings, named after its batting team.
        waitFor(() -> "India".equals(view.getExpandableListAdapter().getGroup(0)));
        ExpandableListAdapter adapter = view.getExpandableListAdapter();
        assertEquals("Australia", adapter.getGroup(1));
        // header, column titles, 3 batters, header, column titles, 2 bowlers, header, column titles, 2 wickets
        assertEquals(13, adapter.getChildrenCount(0));
        assertEquals("Batting team", text(adapter.getChildView(0, 0, false, null, view), R.id.team));
        View rohit = adapter.getChildView(0, 2, false, null, view);
        assertEquals("Rohit Sharma", text(rohit, R.id.player_name));
        assertEquals("c Smith b Starc", text(rohit, R.id.outstatus));
        // The strike rate is runs per 100 balls, shown with two decimals.
        assertEquals("135.00", text(rohit, R.id.strikerate_economy));
        assertEquals("Bowling Team", text(adapter.getChildView(0, 5, false, null, view), R.id.team));
        // Economy is runs per over with two decimals, here 6.55 and 7.50 for the two bowlers.
        assertEquals("6.55", text(adapter.getChildView(0, 7, false, null, view), R.id.strikerate_economy));
        assertEquals("7.50", text(adapter.getChildView(0, 8, false, null, view), R.id.strikerate_economy));
        // Child 12 is the last child of the group, so it is requested with isLastChild true; it is
        // a fall-of-wicket row.
        View wicket = adapter.getChildView(0, 12, true, null, view);
        assertEquals("Rohit", text(wicket, R.id.fow_name));
        assertEquals("101-2", text(wicket, R.id.fow_score));
        // no balls faced: no strike rate
        assertEquals("", text(adapter.getChildView(1, 3, false, null, view), R.id.strikerate_economy));
    }

    @Test
    public void scorecardSaysErrorLoadingWhenRequestFails() throws Exception {
        MatchLiveLine match = openMatch("IND vs AUS, Match 12");
        // The data folder is emptied after the screen has opened, so only the next fetch fails.
        server.useData(Files.createTempDirectory("offline"));
        FullScore card = (FullScore) match.fr_list.get(2);
        // Lets the first refresh finish before a second, failing fetch is started.
        waitFor(() -> !card.swipeRefreshLayout.isRefreshing());
        card.fetchData();
        waitFor(() -> "Error Loading".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void commentaryShowsOverNumbersEventLinesSubCommentaryAndOverBoards() {
        MatchLiveLine match = openMatch("IND vs AUS, Match 12");
        Commentaryfragment commentary = (Commentaryfragment) match.fr_list.get(0);
        RecyclerView list = (RecyclerView) commentary.getView().findViewById(R.id.rv_commentary);
        // Seven rows: an over number, three event lines, a plain line, a sub-commentary line and
        // an end-of-over board.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        View over = row(list, 0);
        assertEquals(View.VISIBLE, over.findViewById(R.id.tv_ballno).getVisibility());
        assertEquals("14.3", text(over, R.id.tv_ballno));
        // Rows 1 to 3 carry a four, a six and a wicket icon, in that order.
        int[] icons = {R.drawable.four, R.drawable.six, R.drawable.wicket};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = row(list, i + 1).findViewById(R.id.iv_events);
            assertEquals(View.VISIBLE, icon.getVisibility());
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.iv_events).getVisibility());
        View sub = row(list, 5);
        assertEquals("Drinks break: India need 31 from 33", text(sub, R.id.tv_commentary));
        assertEquals(View.GONE, sub.findViewById(R.id.ll_main).getVisibility());
        View board = row(list, 6);
        assertEquals(View.VISIBLE, board.findViewById(R.id.ll_main).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.tv_commentary).getVisibility());
        assertEquals("OVER 14", text(board, R.id.tv_board_over));
        assertEquals("India", text(board, R.id.tv_board_team));
        // The board joins runs and wickets as "120 - 3", and its team name is the one kept in
        // Commentaryfragment.bat_name.
        assertEquals("120 - 3", text(board, R.id.tv_board_scores));
        assertEquals("54(40)", text(board, R.id.tv_board_batsman1_score));
        assertEquals("O:3 M:0 R:24 W:1", text(board, R.id.tv_board_bowler_overs));

        // one row recycled: over number, then a line, then the over number again
        RecyclerView.ViewHolder recycled = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(recycled, 0);
        list.getAdapter().bindViewHolder(recycled, 1);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.tv_ballno).getVisibility());
        list.getAdapter().bindViewHolder(recycled, 0);
        // Binding position 0 again must hide the views that row 1 turned on, so each bind has to
        // reset every part of the row it does not use.
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.tv_commentary).getVisibility());
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.iv_events).getVisibility());
    }

    /**
     * Binds a new holder of view type 0 at the given position and returns its view, so each row
     * can be checked without scrolling.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void matchDetailKeepsOnlyTheLiveMatchWithTheGivenNumber() throws Exception {
        // a one-word match number is passed over
        server.useData(liveMatchesWith(matches -> {
            try {
                // m5 is a copy of m2 under a new key that differs only in match_number.
                matches.put("m5", new JSONObject(matches.getJSONObject("m2").toString()).put("match_number", "Final"));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }));
        // MatchDetail is built with a MainActivity that is created but not set up, and with null
        // as its second argument.
        MatchDetail detail = new MatchDetail(Robolectric.buildActivity(MainActivity.class).get(), null);
        detail.GetT20data("13");
        waitFor(() -> detail.dataItem.size() == 1);
        // MatchesItem has no getters, so the stored match name is read by reflection.
        Field name = MatchesItem.class.getDeclaredField("nmatch");
        name.setAccessible(true);
        assertEquals("Match 13", name.get(detail.dataItem.get(0)));
        assertTrue(detail.dataItem.size() == 1);
        RequestQueue queue = detail.requestQueue;
        detail.GetT20data("13");
        // A second call must reuse the request queue that already exists instead of making a new
        // one.
        assertSame("one queue for every call", queue, detail.requestQueue);
    }
}
