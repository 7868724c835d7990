/*
 * Shows a paged, refreshable list of posts whose entries open a video screen, with ads loaded
 * around it. onCreateView loads the ads, requests the first page, then builds the list and its
 * click, load-more and swipe-refresh listeners. The fragment and its HomePostAdapter share one
 * posts list: the request callbacks change it and then notify the adapter, while page_no tracks
 * the last requested page. Load-more appends a null entry, which the adapter shows as a loading
 * row, and removes it when the answer or failure arrives. Row clicks also count toward showing an
 * interstitial ad.
 */
package com.miletra.liveline.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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

import com.miletra.liveline.R;
import com.miletra.liveline.YoutubeActivity;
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

public class VideoFragment extends Fragment {

    LinearLayout ad_native;
    private View root_view;
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    public HomePostAdapter adapter;
    private Call<List<Post>> call = null;
    /**
     * Last page requested. onCreateView and a refresh reset it to 1, and each load-more raises it
     * before requesting, so after the first page the next request asks for page 2.
     */
    private int page_no = 1;
    /**
     * Shared by reference with the adapter, so it holds exactly what the list shows; a null entry
     * stands for the loading row.
     */
    public List<Post> posts = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;
    public ProgressBar psBar;
    /**
     * Counts row clicks since the last interstitial; see itemClickListener.
     */
    int AdCount = 0;
    private TripleAdClass adsClass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root_view = inflater.inflate(R.layout.news_fragment, container, false);

        psBar = root_view.findViewById(R.id.ps_bar);


        ad_native=root_view.findViewById(R.id.ad_native);
        adsClass = new TripleAdClass(getActivity());

        adsClass.Load_FB_INterstitialAds();
        adsClass.Load_FB_NativeAds(getActivity(),ad_native,200);

        // This request is enqueued before variableInitialize creates the adapter. Its callback can
        // still use the adapter because Retrofit on Android delivers callbacks later, on the main
        // thread. A view made again after paging away starts over from the first page instead of
        // adding it to the old list.
        posts.clear();
        page_no = 1;
        loadPostData(page_no);
        variableInitialize();
        itemClickListener();
        onLoadMoreListener();
        swipeRefresing();
        return root_view;
    }


    private void variableInitialize() {

        refreshLayout = root_view.findViewById(R.id.home_swipe);
        // The spinner shows from the start; the first page's callbacks turn it off whether the
        // request succeeds or fails.
        refreshLayout.setRefreshing(true);
        recyclerView = root_view.findViewById(R.id.post_rv);
        recyclerView.setHasFixedSize(true);
        // Change animations are off so the whole-list notifyDataSetChanged calls made by setLoaded
        // redraw rows without the crossfade.
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter keeps this same list, so later additions by the callbacks appear once the
        // adapter is notified.
        adapter = new HomePostAdapter(getActivity(), posts);
        recyclerView.setAdapter(adapter);

    }


    private void itemClickListener() {
        // Every click, on the card or on either share button, advances the ad counter; only a
        // click on the card opens the video.
        adapter.setOnItemClickListener((view, position) -> {
            Post obj = posts.get(position);
            if (view.getId() == R.id.view_container) {

                String title = Html.fromHtml(obj.getTitle().getRendered()).toString();
                // The post's rendered content, stripped of markup, is passed on as the video
                // address.
                String videoUrl = Html.fromHtml(obj.getContent().getRendered()).toString();
                Intent in=new Intent(getContext(),YoutubeActivity.class);
                in.putExtra("title",title);
                in.putExtra("videoUrl",videoUrl);
                startActivity(in);

            }
            // With a count of 3, the first three clicks raise AdCount from 0 to 3 and the fourth
            // resets it and shows the ad, so one click in four shows it.
            if (AdCount >= Constants.FB_INTERSTITIAL_COUNT) {
                AdCount = 0;
                adsClass.Show_FB_INterstitialAds();
            } else {
                AdCount++;
            }
        });
    }

    private void onLoadMoreListener() {

        // Posting defers the work until after the current bind, because onLoadMore is called from
        // inside onBindViewHolder and loadMorePostData changes the adapter at once.
        adapter.setOnLoadMoreListener(() -> recyclerView.post(() -> {
            page_no += 1;
            loadMorePostData(page_no);
        }));

    }

    private void swipeRefresing() {
        // A refresh replaces the whole list with page 1 and reopens paging; it leaves the progress
        // bar alone.
        refreshLayout.setOnRefreshListener(() -> {
            page_no = 1;
            call = RestApiClient.getApiClient().getAllPost(2, 10, page_no);
            call.enqueue(new Callback<List<Post>>() {
                @Override
                public void onResponse(Call<List<Post>> call, Response<List<Post>> response) {
                    if (response.isSuccessful()) {
                       posts.clear();
                        List<Post> list = response.body();
                        if (list.size() > 0) {
                            posts.addAll(list);
                        }
                        // Paging starts again from the new first page, and setLoaded tells the
                        // adapter of the new list, empty or not.
                        adapter.setDataAvailable(true);
                        adapter.setLoaded();
                    } else {
                        // Both branches fall through to the same check below, so the refresh
                        // spinner stops on any answer.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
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

    /**
     * Appends one page to the list; it is used for the first page. Any answer or failure stops
     * both the refresh spinner and the progress bar.
     */
    private void loadPostData(int posPage) {
        call = RestApiClient.getApiClient().getAllPost(2, 10, posPage);
        call.enqueue(new Callback<List<Post>>() {
            @Override
            public void onResponse(Call<List<Post>> call, Response<List<Post>> response) {
                if (response.isSuccessful()) {
                    posts.addAll(response.body());
                    adapter.notifyDataSetChanged();
                    // setLoaded redraws all rows and clears the adapter's loading flag, so
                    // reaching the end can then ask for page 2.
                    adapter.setLoaded();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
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

    private void loadMorePostData(int pagePos) {
        // The null entry becomes the adapter's loading row at the end of the list until the answer
        // removes it.
        posts.add(null);
        adapter.notifyItemInserted(posts.size() - 1);
        call = RestApiClient.getApiClient().getAllPost(2, 10, pagePos);
        call.enqueue(new Callback<List<Post>>() {
            @Override
            public void onResponse(Call<List<Post>> call, Response<List<Post>> response) {
                if (response.isSuccessful()) {
                    // Removes the loading row added above before the new posts go in after the
                    // existing ones.
                    posts.remove(posts.size() - 1);
                    List<Post> list = response.body();
                    if (list.size() > 0) {
                        posts.addAll(list);
                    } else {
                        // An empty page marks the end; paging stays off until a refresh calls
                        // setDataAvailable(true).
                        adapter.setDataAvailable(false);
                    }
                    adapter.setLoaded();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                } else {
                    // An unsuccessful answer also stops paging until a refresh. page_no keeps the
                    // failed number, so if page 3 fails it stays 3 until a refresh resets it to 1.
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
                    Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
