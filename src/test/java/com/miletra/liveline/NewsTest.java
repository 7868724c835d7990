/*
 * Robolectric tests of the news and video tabs (pager pages 4 and 5), the article detail screen,
 * the YouTube player screen and Tools.getDurationTimeStamp, all run against StubTestCase's stub
 * server. Helpers open a tab and find its fragment, bind or lay out list rows, count server
 * requests by query text, trigger a refresh through SwipeRefreshLayout's private listener, and
 * write a data folder whose second page cannot be read. Binding the last row is how the tests make
 * a tab ask for its next page, and waitFor then runs the main looper until the callbacks land.
 * Request counts are matched by substring, so each check compares a count taken before with one
 * taken after.
 */
package com.miletra.liveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.youtube.player.YouTubePlayerView;
import com.miletra.liveline.Fragment.Newsfragment;
import com.miletra.liveline.Fragment.VideoFragment;
import com.miletra.liveline.constents.Constants;
import com.miletra.liveline.model.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends StubTestCase {

    private Fragment openTab(int index) {
        // This overload builds and sets up a fresh main activity for a single tab and does not
        // pass it to track.
        return openTab(Robolectric.buildActivity(MainActivity.class).setup(), index);
    }

    private Fragment openTab(ActivityController<MainActivity> controller, int index) {
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 4 is looked up as Newsfragment and any other index as VideoFragment;
        // findFirst().get() throws if no fragment of that class exists.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == (index == 4 ? Newsfragment.class : VideoFragment.class)).findFirst().get();
    }

    private static View row(RecyclerView list, int position) {
        // Creates and binds a holder that is not attached to the list, so the adapter's bind code
        // runs, including any paging it starts on the last row, without a layout pass.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The row as the laid-out list holds it, so a tap knows its position. */
    private static View shownRow(RecyclerView list, int position) {
        // A 1080 by 1920 layout pass creates holders for the visible positions;
        // findViewHolderForAdapterPosition returns null, and this method throws, if the position
        // is not on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int requestsFor(String query) {
        // Matching is by substring, so a query for page=1 also counts page=10 and above; callers
        // compare counts taken before and after an action.
        return (int) server.requests.stream().filter(r -> r.contains(query)).count();
    }

    /** Pulls to refresh, as a swipe does. */
    private static void refresh(SwipeRefreshLayout layout) throws Exception {
        // mListener is private in SwipeRefreshLayout, so it is read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting refreshing first mirrors a swipe, so the fragment's completion shows as
        // isRefreshing turning false.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Page 2 of both categories cannot be read: Retrofit reports a failure. */
    private static Path failingSecondPage() throws Exception {
        Path data = Files.createTempDirectory("badpage");
        // One entry tagged with both categories, repeated eleven times so that a ten-per-page
        // query in either category has a page 2 to ask for.
        String unreadable = "{\"id\":\"x\",\"categories\":[1,2]}";
        Files.write(data.resolve("posts.json"), ("[" + String.join(",", Collections.nCopies(11, unreadable)) + "]").getBytes());
        return data;
    }

    /** Page 2 fails and its loading row goes; after a refresh the list pages again. */
    private static void failThenRefreshAndPage(List<Post> posts, RecyclerView list, SwipeRefreshLayout layout, String query) throws Exception {
        // The first page must be in before the data is swapped, or page 1 would fail instead of
        // page 2.
        waitFor(() -> posts.size() == 10);
        server.useData(failingSecondPage());
        int asked = requestsFor(query + "&page=2");
        // Binding the last row asks for page 2; the loading row is a null entry in posts, so no
        // null after the request shows the failure removed it.
        row(list, posts.size() - 1);
        waitFor(() -> requestsFor(query + "&page=2") > asked && !posts.contains(null));
        // A size of 10 shows the failed page added nothing and left no loading row behind.
        assertEquals(10, posts.size());

        server.useData(Paths.get("stubs/data"));
        // Back on the default data, the refresh reloads page 1, and binding the last row must then
        // page past ten, showing that an earlier failure does not stop later paging.
        refresh(layout);
        waitFor(() -> !layout.isRefreshing());
        row(list, posts.size() - 1);
        waitFor(() -> posts.size() > 10 && !posts.contains(null));
    }

    @Test
    public void newsTabPagesUntilAnEmptyPageAndRefreshReplacesTheList() throws Exception {
        Newsfragment news = (Newsfragment) openTab(4);
        List<Post> posts = news.posts;
        waitFor(() -> posts.size() >= 10 && news.psBar.getVisibility() == View.GONE);
        RecyclerView list = news.getView().findViewById(R.id.post_rv);
        View first = row(list, 0);
        assertEquals("News story 1 & more", ((TextView) first.findViewById(R.id.post_title)).getText().toString());
        // The expected date comes from the same getDurationTimeStamp call on the post's date, so
        // the check holds at any clock time.
        assertEquals(Tools.getDurationTimeStamp(posts.get(0).getDate()), ((TextView) first.findViewById(R.id.post_date)).getText().toString());
        ImageView image = first.findViewById(R.id.post_image);
        // Glide loads the image off the main thread; waitFor idles the looper until the drawable
        // is set.
        waitFor(() -> image.getDrawable() != null);

        // binding the last row asks for page 2, with the loading row while it comes
        List<Integer> insertedTypes = new ArrayList<>();
        // Records the view type at the start of each insertion, to see which rows arrive through
        // insertion callbacks.
        news.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                insertedTypes.add(news.adapter.getItemViewType(positionStart));
            }
        });
        int page2 = requestsFor("categories=1&per_page=10&page=2");
        row(list, posts.size() - 1);
        // Page 2 brings the list from 10 to 12 posts with the default data.
        waitFor(() -> posts.size() == 12 && !posts.contains(null));
        // Only one insertion is seen and its type is 2, the loading row; the page's posts reach
        // the list without a further insertion callback.
        assertEquals(List.of(2), insertedTypes);
        // The request count rising by exactly one shows that binding the last row asked for page 2
        // once.
        assertEquals(page2 + 1, requestsFor("categories=1&per_page=10&page=2"));

        // page 3 is empty: paging ends
        int page3 = requestsFor("categories=1&per_page=10&page=3");
        row(list, posts.size() - 1);
        // Page 3 comes back empty and, once its loading row is gone, paging is over.
        waitFor(() -> requestsFor("categories=1&per_page=10&page=3") == page3 + 1 && !posts.contains(null));
        // Binding the last row again must not ask for page 4; the sleep and extra idles give any
        // request started here time to reach the server before the counts are checked.
        row(list, posts.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, posts.size());
        assertEquals(0, requestsFor("categories=1&per_page=10&page=4"));

        // A refresh drops the paged rows and loads page 1 again, so the size falls back to 10 and
        // the spinner stops.
        refresh(news.refreshLayout);
        waitFor(() -> posts.size() == 10);
        assertFalse(news.refreshLayout.isRefreshing());

        // a refresh that finds no post empties the list and tells the adapter
        int[] changes = {0};
        // Counts whole-list change notifications; with posts.json an empty array, the refresh must
        // clear the list and notify the adapter.
        news.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        Path empty = Files.createTempDirectory("noposts");
        Files.write(empty.resolve("posts.json"), "[]".getBytes());
        server.useData(empty);
        refresh(news.refreshLayout);
        waitFor(() -> changes[0] > 0);
        assertTrue(posts.isEmpty());
    }

    @Test
    public void newsAndVideosShownAgainAfterPagingAwayListTheirFirstPageOnce() {
        ActivityController<MainActivity> controller = track(Robolectric.buildActivity(MainActivity.class)).setup();
        Newsfragment news = (Newsfragment) openTab(controller, 4);
        VideoFragment videos = (VideoFragment) openTab(controller, 5);
        waitFor(() -> news.posts.size() == 10 && videos.posts.size() == 10);
        ViewPager pager = controller.get().findViewById(R.id.pager);
        // Moving to page 0 and back to 5 tears down and recreates the views of pages 4 and 5,
        // since the pager keeps only pages next to the current one.
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(5, false);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> news.psBar.getVisibility() == View.GONE && videos.psBar.getVisibility() == View.GONE);
        // The fragments keep their posts across that, and showing them again must not append page
        // 1 a second time, so each list stays at ten.
        assertEquals(10, news.posts.size());
        assertEquals(10, videos.posts.size());
    }

    @Test
    public void failedNextPageDropsItsLoadingRowAndRefreshPagesAgain() throws Exception {
        Newsfragment news = (Newsfragment) openTab(4);
        // The fail-then-recover path runs for news (category 1), then for videos (category 2).
        failThenRefreshAndPage(news.posts, news.getView().findViewById(R.id.post_rv), news.refreshLayout, "categories=1&per_page=10");
        VideoFragment videos = (VideoFragment) openTab(5);
        failThenRefreshAndPage(videos.posts, videos.getView().findViewById(R.id.post_rv), videos.refreshLayout, "categories=2&per_page=10");

        // the failure comes after the screen closed
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Newsfragment closing = (Newsfragment) openTab(controller, 4);
        waitFor(() -> closing.posts.size() == 10);
        server.useData(failingSecondPage());
        int asked = requestsFor("categories=1&per_page=10&page=2");
        // Position 9 is the last of the first ten posts, so binding it asks for page 2 from the
        // failing data.
        row(closing.getView().findViewById(R.id.post_rv), 9);
        // Idling here lets the page 2 request start before the activity is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        // The failure lands after the activity is destroyed; the test passes only if that callback
        // runs without throwing and still removes the loading row.
        waitFor(() -> requestsFor("categories=1&per_page=10&page=2") > asked && !closing.posts.contains(null));
    }

    @Test
    public void tappingNewsOpensDetailWithExtrasAndEverySecondOpenShowsInterstitial() {
        Constants.IS_FB_Interstitial_AdsOn = "1";
        // With interstitials on and a count of one, four opens log two lines under FacebookAds,
        // one for every second open.
        Constants.FB_INTERSTITIAL_COUNT = 1;
        Newsfragment news = (Newsfragment) openTab(4);
        waitFor(() -> news.posts.size() >= 10);
        RecyclerView list = news.getView().findViewById(R.id.post_rv);
        int shownBefore = ShadowLog.getLogsForTag("FacebookAds").size();
        for (int i = 0; i < 4; i++) {
            // shownRow lays the list out so the click listener can find its adapter position,
            // which a detached holder does not have.
            shownRow(list, 1).findViewById(R.id.view_container).performClick();
        }
        assertEquals(2, ShadowLog.getLogsForTag("FacebookAds").size() - shownBefore);

        // Every tap opened row 1, so whichever started intent is taken carries post 1's extras.
        Intent detail = shadowOf(news.getActivity()).getNextStartedActivity();
        assertEquals(NewsDetail.class.getName(), detail.getComponent().getClassName());
        Post post = news.posts.get(1);
        assertEquals(post.getTitle().getRendered(), detail.getStringExtra("post_title"));
        assertEquals(post.getContent().getRendered(), detail.getStringExtra("post_content"));
        assertEquals("https://images.sample-host.example/global/uploads/posts/post0.png", detail.getStringExtra("post_image"));
        // The category name and id come from the news tab, which lists category 1 under the name
        // News.
        assertEquals("News", detail.getStringExtra("post_cat_name"));
        assertEquals(1, detail.getIntExtra("post_cat_id", 0));
    }

    @Test
    public void newsDetailShowsTitleDateImageBodyCollapsingTitleAndUpArrow() throws Exception {
        Intent intent = new Intent()
                .putExtra("post_title", "Kohli &amp; Rohit")
                .putExtra("post_date", "2026-12-14T08:00:00")
                .putExtra("post_image", "https://images.sample-host.example/global/uploads/posts/post1.png")
                .putExtra("post_content", "<p>Full report</p>");
        NewsDetail detail = Robolectric.buildActivity(NewsDetail.class, intent).setup().get();
        // The title arrives with an HTML entity and is shown decoded.
        assertEquals("Kohli & Rohit", ((TextView) detail.findViewById(R.id.post_title)).getText().toString());
        assertEquals(Tools.getDurationTimeStamp("2026-12-14T08:00:00"), ((TextView) detail.findViewById(R.id.post_date)).getText().toString());
        ImageView image = detail.findViewById(R.id.post_image);
        waitFor(() -> image.getDrawable() != null);
        WebView body = detail.findViewById(R.id.post_content);
        // The body goes to the WebView through loadDataWithBaseURL; only its end is checked, since
        // other markup is put before the content.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.endsWith("<p>Full report</p>"));

        AppBarLayout appBar = detail.findViewById(R.id.appbarLayout);
        // AppBarLayout keeps offset listeners in a private list; the detail screen's listener is
        // taken as the first one registered.
        Field listeners = AppBarLayout.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        AppBarLayout.OnOffsetChangedListener listener = ((List<AppBarLayout.OnOffsetChangedListener>) listeners.get(appBar)).get(0);
        CollapsingToolbarLayout collapsing = detail.findViewById(R.id.collapsing_toolbar);
        // An offset of minus the total scroll range means fully collapsed, and the title then
        // shows in the collapsing toolbar; an offset of 1 sets it to a single space.
        listener.onOffsetChanged(appBar, -appBar.getTotalScrollRange());
        assertEquals("Kohli & Rohit", collapsing.getTitle().toString());
        listener.onOffsetChanged(appBar, 1);
        assertEquals(" ", collapsing.getTitle().toString());

        // The home item, the up arrow, is handled and finishes the activity.
        assertTrue(detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void videoTabOpensPlayerWithTitleAndVideoId() {
        int before = requestsFor("categories=2&per_page=10&page=1");
        VideoFragment videos = (VideoFragment) openTab(5);
        waitFor(() -> videos.posts.size() >= 10);
        // Opening the video tab asks for category 2's first page exactly once.
        assertEquals(before + 1, requestsFor("categories=2&per_page=10&page=1"));
        RecyclerView list = videos.getView().findViewById(R.id.post_rv);
        shownRow(list, 0).findViewById(R.id.view_container).performClick();
        Intent intent = shadowOf(videos.getActivity()).getNextStartedActivity();
        assertEquals("Highlights 1", intent.getStringExtra("title"));

        // Building YoutubeActivity from the captured intent shows the title and sets VIDEO_ID,
        // which the player view reports in its first child.
        YoutubeActivity player = Robolectric.buildActivity(YoutubeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Highlights 1", ((TextView) player.findViewById(R.id.title)).getText().toString());
        assertEquals("vid00000001", player.VIDEO_ID);
        YouTubePlayerView view = player.findViewById(R.id.youtube_player_view);
        assertEquals("Playing video: vid00000001", ((TextView) view.getChildAt(0)).getText().toString());
    }

    @Test
    public void durationTimeStampNamesTheLargestUnit() {
        // Dates are formatted in the same pattern as the post dates passed to getDurationTimeStamp
        // elsewhere in these tests.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        long now = System.currentTimeMillis();
        long minute = 60_000L, hour = 60 * minute, day = 24 * hour;
        // Each age has a small extra margin, such as an hour, a minute or five seconds, so the
        // count stays the same even if some milliseconds pass: 400 days gives one year, 45 days
        // one month, 30 hours one day.
        assertEquals("1 year ago", Tools.getDurationTimeStamp(format.format(new Date(now - 400 * day))));
        assertEquals("1 month ago", Tools.getDurationTimeStamp(format.format(new Date(now - 45 * day))));
        assertEquals("5 days ago", Tools.getDurationTimeStamp(format.format(new Date(now - 5 * day - hour))));
        assertEquals("1 day ago", Tools.getDurationTimeStamp(format.format(new Date(now - 30 * hour))));
        assertEquals("5 hours ago", Tools.getDurationTimeStamp(format.format(new Date(now - 5 * hour - minute))));
        assertEquals("10 minutes ago", Tools.getDurationTimeStamp(format.format(new Date(now - 10 * minute - 5000))));
        // Thirty seconds counts as now.
        assertEquals("now", Tools.getDurationTimeStamp(format.format(new Date(now - 30_000))));
        // A date in the future, a string that is not a date and null all give an empty string.
        assertEquals("", Tools.getDurationTimeStamp(format.format(new Date(now + day))));
        assertEquals("", Tools.getDurationTimeStamp("yesterday"));
        assertEquals("", Tools.getDurationTimeStamp(null));
    }
}
