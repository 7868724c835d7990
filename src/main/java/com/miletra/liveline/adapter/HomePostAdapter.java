/*
 * Shows posts as cards and a null entry as a loading row, and asks its owner for more when the
 * last row is bound. The list is the caller's, held by reference: the owner adds a page, then
 * calls setLoaded to redraw and clear the isLoading flag, which keeps repeated binds of the last
 * row from starting a second request. setDataAvailable(false) stops these requests until it is set
 * true again. Each card loads its medium featured image through Glide and routes clicks on the
 * card and both share buttons to one OnItemClickListener.
 */
package com.miletra.liveline.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.miletra.liveline.R;
import com.miletra.liveline.Tools;
import com.miletra.liveline.model.Post;

import java.util.ArrayList;
import java.util.List;

public class HomePostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_COLLAPSED = 0;
    private static final int VIEW_TYPE_LOADING = 2;
    private List<Post> posts = new ArrayList<>();
    private PostViewHolder postViewHolder;
    public Context context;
    /**
     * True from the load-more call until setLoaded; while true, binding the last row asks for
     * nothing.
     */
    private boolean isLoading;
    /**
     * Turned off by the owner when no more pages come, and back on at a refresh.
     */
    private boolean isDataAvailable = true;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnItemClickListener mOnItemClickListener;

    public HomePostAdapter(Context context, List<Post> posts) {
        this.context = context;
        this.posts = posts;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any type other than VIEW_TYPE_LOADING gets a post card.
        if (viewType != VIEW_TYPE_LOADING) {
            return new PostViewHolder(inflater.inflate(R.layout.item_post, parent, false), mOnItemClickListener);
        } else {
            return new LoadingViewHolder(inflater.inflate(R.layout.item_loading_progress, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // reaching the last item triggers loading the next page
        if (position >= getItemCount() - 1 && !isLoading && isDataAvailable) {
            // With ten entries, binding position 9 meets the condition; an empty list has no row
            // to bind, so it never asks.
            if (mOnLoadMoreListener != null) {
                // Set before the call so that later binds see a busy adapter; only setLoaded
                // clears it. With no listener set the flag stays false and the check repeats on
                // the next bind.
                isLoading = true;
                mOnLoadMoreListener.onLoadMore();
            }
        }

        if (holder instanceof PostViewHolder) {
            PostViewHolder postHolder = (PostViewHolder) holder;

            Post post = posts.get(position);

            String title = HtmlCompat.fromHtml(post.getTitle().getRendered(), HtmlCompat.FROM_HTML_MODE_COMPACT).toString();
            postHolder.postTitle.setText(title);
            postHolder.postDate.setText(Tools.getDurationTimeStamp(post.getDate()));

            // Stays null unless every link from the first featured media down to its medium size
            // is present.
            String imgUrl = null;
            if (post.getEmbedded().getWpFeaturedmedia() != null) {
                if (post.getEmbedded().getWpFeaturedmedia().size() > 0) {
                    if (post.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails() != null) {
                        if (post.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes() != null) {
                            if(post.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium()!=null)
                                imgUrl = post.getEmbedded().getWpFeaturedmedia().get(0).getMediaDetails().getSizes().getMedium().getSourceUrl();
                        }
                    }
                }
            }

            // Rounded corners of 16 pixels, applied after the centre crop.
            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(16));
            if (imgUrl == null) {
                // Without an image the launcher icon fills the slot, so a recycled card never
                // keeps its last picture.
                Glide.with(context).load(R.mipmap.ic_launcher).into(postHolder.postImage);
            } else {
                // Both callbacks return false, leaving Glide to set the bitmap or handle the error
                // as usual.
                Glide.with(context).asBitmap().load(imgUrl).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                        return false;
                    }
                }).apply(options).into(postHolder.postImage);
            }
        }
        if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return posts == null ? 0 : posts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row; VideoFragment appends one while a page loads.
        return posts.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_COLLAPSED;
    }

    public void setLoaded() {
        // Redraws every row, then reopens paging for the next bind of the last row.
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Returns the value it was given.
     */
    public boolean setDataAvailable(boolean dataAvailable) {
        isDataAvailable = dataAvailable;
        return dataAvailable;
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.psbar);
        }
    }

    /**
     * One listener serves three views; the receiver tells them apart by the clicked view's id.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView postTitle, postDate;
        public ImageView postImage;
        private ImageView postShare, shareWatsapp;
        private CardView viewContainer;
        private OnItemClickListener mOnItemClickListener;
        public View decorator;

        public PostViewHolder(View view, OnItemClickListener onItemClickListener) {
            super(view);

            postTitle = view.findViewById(R.id.post_title);
            postDate = view.findViewById(R.id.post_date);
            postImage = view.findViewById(R.id.post_image);
            postShare=view.findViewById(R.id.post_share);
            shareWatsapp=view.findViewById(R.id.share_whatsapp);
            viewContainer=view.findViewById(R.id.view_container);
            decorator = view.findViewById(R.id.bottom_decorator);

            mOnItemClickListener = onItemClickListener;
            viewContainer.setOnClickListener(this);
            postShare.setOnClickListener(this);
            shareWatsapp.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // The position is read at click time, so it matches the row's current place in the
                // list.
                mOnItemClickListener.onItemClick(view, getAdapterPosition());

            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
