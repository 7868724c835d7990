/*
 * Supplies banner images to the bannerslider library's slider, reporting the count passed in and
 * binding each slide to the image of the banner at its position.
 */
package com.miletra.liveline.adapter;

import com.miletra.liveline.model.Model_Banner_Half;

import java.util.ArrayList;

import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class SliderAdapter extends ss.com.bannerslider.adapters.SliderAdapter{
    int size;
    ArrayList<Model_Banner_Half> banner_list=new ArrayList<>();

    public SliderAdapter(int size,ArrayList<Model_Banner_Half> banner_list) {
        this.size = size;
        this.banner_list = banner_list;
    }

    @Override
    public int getItemCount() {
        // size must not exceed banner_list's size, since each slide index reads the list.
        return size;
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder) {
        imageSlideViewHolder.bindImageSlide(banner_list.get(position).getBannerImg());
    }
}
