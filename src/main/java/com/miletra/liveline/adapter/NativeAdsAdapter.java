/*
 * Keeps rows and loaded ads in one list of Object and tells them apart by runtime type. An entry
 * that is a NativeAd gets a frame holder and is rendered into it; every other entry goes to the
 * subclass's onCreateItemHolder and onBindItem, so subclasses never see ad entries. initNativeAds
 * inserts into the list it was given, so that list must be mutable and is changed in place.
 */
package com.miletra.liveline.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.miletra.liveline.constents.Constants;

import java.util.ArrayList;

/**
 * A list of rows with Facebook native ads between them: initNativeAds puts one ad after every
 * Constants.FB_NATIVE_COUNT rows once the ads load. Subclasses make and bind the other rows.
 */
public abstract class NativeAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_AD = 1;
    ArrayList<Object> list;
    Context context;

    NativeAdsAdapter(Context context, ArrayList<Object> list) {
        this.context = context;
        this.list = list;
    }

    public void initNativeAds() {
        final int every = Constants.FB_NATIVE_COUNT;
        // Nothing is requested unless native ads are switched on, the interval is positive and
        // there are at least that many rows. The interval check also keeps the division below from
        // dividing by zero.
        if (!"1".equals(Constants.IS_FB_Native_AdsOn) || every <= 0 || list.size() < every) {
            return;
        }
        // Asks for one ad per full group of rows: 7 rows with every set to 3 give 2 ads.
        final int count = list.size() / every;
        final NativeAdsManager manager = new NativeAdsManager(context, Constants.FB_Native_AdsId, count);
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                for (int i = 0; i < count; i++) {
                    // Each insertion shifts the later rows, so the index grows by every + 1. With
                    // every set to 3, ads go to positions 3 and 7, which leaves three rows before
                    // each ad.
                    list.add(every + i * (every + 1), manager.nextNativeAd());
                }
                notifyDataSetChanged();
            }

            @Override
            public void onAdError(AdError adError) {
            }
        });
        manager.loadAds();
    }

    abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent);

    abstract void onBindItem(RecyclerView.ViewHolder holder, Object item);

    @Override
    public int getItemViewType(int position) {
        return list.get(position) instanceof NativeAd ? VIEW_TYPE_AD : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            // Ad frames are a fixed 100 dp tall, converted to pixels with the screen density.
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (100 * parent.getResources().getDisplayMetrics().density)));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return onCreateItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = list.get(position);
        if (item instanceof NativeAd) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            // A recycled frame may still hold an earlier ad's view, so it is emptied before the
            // new ad is added.
            frame.removeAllViews();
            frame.addView(NativeAdView.render(context, (NativeAd) item));
        } else {
            onBindItem(holder, item);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
