// Stand-in for the banner slider library (ss.com.bannerslider), which no registry here serves: a
// small working slider that shows one image at a time from its adapter.
package ss.com.bannerslider.adapters;

import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public abstract class SliderAdapter {
    public abstract int getItemCount();

    public abstract void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder);
}
