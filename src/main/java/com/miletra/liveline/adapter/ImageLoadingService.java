/*
 * Connects the banner slider's image-loading hook to Glide: each request loads the URL into the
 * given ImageView, using the Context passed at construction.
 */
package com.miletra.liveline.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the banner slider's images with Glide.
 */
public class ImageLoadingService implements ss.com.bannerslider.ImageLoadingService {
    private Context context;

    public ImageLoadingService(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
