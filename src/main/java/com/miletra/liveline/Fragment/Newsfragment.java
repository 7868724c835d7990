/*
 * Shows a paged list of posts fetched from a REST client through Retrofit, with item taps opening
 * a detail screen and counting toward an interstitial ad. onCreateView requests page 1, builds the
 * RecyclerView around HomePostAdapter, and then wires the tap, load-more and swipe-refresh
 * listeners. The posts list is the shared state that every network callback changes before it
 * notifies the adapter. page_no holds the last page asked for: load-more raises it and refresh
 * sets it back to 1. callPost is replaced by each new request.
 */
package com.miletra.liveline.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miletra.liveline.NewsDetail;
import com.miletra.liveline.R;
import com.miletra.liveline.Tools;
import com.miletra.liveline.adapter.HomePostAdapter;
import com.miletra.liveline.api.RestApiClient;
import com.miletra.liveline.constents.Constants;
import com.miletra.liveline.model.Post;
import com.miletra.liveline.utils.TripleAdClass;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Newsfragment extends Fragment {
    /**
     * Holds only the most recently enqueued request; the first load, load-more and refresh each
     * overwrite it.
     */
    private Call<List<Post>> callPost = null;
    /**
     * One-based page counter that is read when the next page is built, so it must be kept in step
     * with what posts already holds.
     */
    private int page_no = 1;
    private LinearLayoutManager mLayoutManager;
    public HomePostAdapter adapter;
    /**
     * Backing data for the adapter, which is handed this list in variableInitialize; while a
     * further page loads, its last entry is a null loading row.
     */
    public List<Post> posts = new ArrayList<>();
    private RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ProgressBar psBar;
    private View root_view;
    LinearLayout ad_native;
    private TripleAdClass adsClass;
    /**
     * Counts detail openings since the last interstitial was shown; it resets to 0 when an ad is
     * shown.
     */
    int AdCount = 0;

    public Newsfragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.news_fragment, container, false);
        psBar = root_view.findViewById(R.id.ps_bar);
        ad_native = root_view.findViewById(R.id.ad_native);
        adsClass = new TripleAdClass(getActivity());
        // The interstitial loaded here is the one itemClickListener shows later; the native ad
        // goes into the ad_native container.
        adsClass.Load_FB_INterstitialAds();
        adsClass.Load_FB_NativeAds(getActivity(), ad_native,200);
        // The first page is requested before the views and adapter exist. Retrofit delivers its
        // callbacks on the main thread after this method returns, and by then variableInitialize
        // has assigned adapter and refreshLayout. A view made again after paging away starts over
        // from the first page instead of adding it to the old list.
        posts.clear();
        page_no = 1;
        loadPostData(page_no);
        // The listener setters below dereference adapter and refreshLayout, so this call must come
        // before them.
        variableInitialize();
        itemClickListener();
        onLoadMoreListener();
        swipeRefresing();
        return root_view;
    }


    private void variableInitialize() {
        refreshLayout = root_view.findViewById(R.id.home_swipe);
        // The refresh spinner is on from the start, and loadPostData's callbacks switch it off
        // whatever the outcome.
        refreshLayout.setRefreshing(true);
        recyclerView = root_view.findViewById(R.id.post_rv);
        recyclerView.setHasFixedSize(true);
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        if (animator != null) {
            // Without change animations, items updated through the adapter are redrawn in place
            // rather than cross-faded.
            animator.setSupportsChangeAnimations(false);
        }
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter is given the posts list that the callbacks below fill, clear and append a
        // loading row to.
        adapter = new HomePostAdapter(getActivity(), posts);
        recyclerView.setAdapter(adapter);

    }


    private void itemClickListener() {
        // position indexes posts directly, so the tapped row must line up with the list entry.
        adapter.setOnItemClickListener((view, position) -> {
            Post p = posts.get(position);
            String itemImage = "";
            int postId = p.getId();
            String postDate = p.getDate();
            String postUrl = p.getLink();
            String itemTitle = p.getTitle().getRendered();
            // The image stays an empty string unless every link down to the medium size exists; a
            // post with no featured media therefore passes "" on to the detail screen.
            if (p.getEmbedded().getWpFeaturedmedia() != null && p.getEmbedded().getWpFeaturedmedia().size() > 0
                    && p.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails() != null
                    && p.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes() != null
                    && p.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium() != null) {
                itemImage = p.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl();
            }
            String itemContent = p.getContent().getRendered();
            // The category id and name both come from the first entry of the first term list.
            int catI = p.getEmbedded().getWpTerm().get(0).get(0).getId();
            String catN = p.getEmbedded().getWpTerm().get(0).get(0).getName();
            // Only taps whose view is view_container open the detail screen or count toward the
            // ad.
            if (view.getId() == R.id.view_container) {
                Tools.goToDetailsActivity(getActivity(), NewsDetail.class, postId, postDate, postUrl, itemTitle, itemImage, itemContent, catI, catN);
                // With FB_INTERSTITIAL_COUNT at 3, taps one to three raise AdCount to 3 and tap
                // four shows the ad and resets it, so an ad appears on every fourth opening.
                if (AdCount >= Constants.FB_INTERSTITIAL_COUNT){
                    AdCount= 0;
                    adsClass.Show_FB_INterstitialAds();
                }else {
                    AdCount++;
                }

            }
        });
    }

    private void onLoadMoreListener() {
        adapter.setOnLoadMoreListener(() -> {
            // Posting to the RecyclerView runs the page bump and the loading-row insert on a later
            // main-thread pass, outside the adapter's own callback.
            recyclerView.post(() -> {
                page_no++;
                loadMorePostData(page_no);
            });
        });
    }


    private void swipeRefresing() {
        refreshLayout.setOnRefreshListener(() -> {
            // Resetting to 1 means the next load-more asks for page 2.
            page_no = 1;
            callPost = RestApiClient.getApiClient().getAllPost(1,10,page_no);
            callPost.enqueue(new Callback<List<Post>>() {
                @Override
                public void onResponse(Call<List<Post>> call, Response<List<Post>> response) {
                    if (response.isSuccessful()) {
                        posts.clear();
                        List<Post> Postsitems = response.body();
                        // An empty first page leaves posts cleared, so the list shows nothing.
                        if (Postsitems.size() > 0) {
                            posts.addAll(Postsitems);
                        }
                        // Paging starts again from the new first page, and setLoaded tells the
                        // adapter of the new list, empty or not.
                        adapter.setDataAvailable(true);
                        adapter.setLoaded();
                    } else {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                    // Whatever the outcome, the refresh indicator is switched off.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call<List<Post>> call, Throwable t) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
        });
    }

    private void loadPostData(int pageno) {

        // This request has the same shape as the other two, with only the page number varying.
        callPost = RestApiClient.getApiClient().getAllPost(1,10,pageno);
        callPost.enqueue(new Callback<List<Post>>() {
            @Override
            public void onResponse(Call<List<Post>> call, Response<List<Post>> response) {
                if (response.isSuccessful()) {
                    List<Post> Postsitems = response.body();
                    // Posts are appended because onCreateView cleared the list just before this
                    // request.
                    posts.addAll(Postsitems);
                    adapter.notifyDataSetChanged();
                    adapter.setLoaded();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    // The progress bar is hidden on success, on an unsuccessful answer and on
                    // failure alike.
                    psBar.setVisibility(View.GONE);
                } else {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    psBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<Post>> call, Throwable t) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                psBar.setVisibility(View.GONE);
            }
        });
    }

    private void loadMorePostData(int pageno) {

        // null entry acts as the loading row while the next page is fetched
        posts.add(null);
        // With 10 posts loaded, the null goes in at index 10 and only that position is announced.
        adapter.notifyItemInserted(posts.size() - 1);

        callPost = RestApiClient.getApiClient().getAllPost(1,10,pageno);
        callPost.enqueue(new Callback<List<Post>>() {
            @Override
            public void onResponse(Call<List<Post>> call, Response<List<Post>> response) {
                if (response.isSuccessful()) {
                    // Takes off the last entry, the null loading row added before this request.
                    posts.remove(posts.size() - 1);
                    List<Post> postsItems = response.body();
                    if (postsItems.size() > 0) {
                        posts.addAll(postsItems);
                    } else {
                        // An empty page means there is no more data, and load-more stays off until
                        // a refresh sets it back to true.
                        adapter.setDataAvailable(false);
                    }
                    adapter.setLoaded();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                } else {
                    // An unsuccessful answer is treated like the end of the data: the loading row
                    // goes and paging stops.
                    posts.remove(posts.size() - 1);
                    adapter.setDataAvailable(false);
                    adapter.setLoaded();
                }
            }

            @Override
            public void onFailure(Call<List<Post>> call, Throwable t) {
                // As on an unsuccessful answer, the loading row goes and paging waits for a refresh.
                posts.remove(posts.size() - 1);
                adapter.setDataAvailable(false);
                adapter.setLoaded();
                // The screen may have closed while the page was coming.
                if (getContext() != null) {
                    Toast.makeText(getContext(),"error",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
