// Stand-in for the banner slider library (ss.com.bannerslider), which no registry here serves: a
// small working slider that shows one image at a time from its adapter.
package ss.com.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.event.OnSlideClickListener;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/** Shows the selected slide, moves to the next one every interval (back to the first only when
 *  looping) and reports a tap with the position of the slide shown. */
public class Slider extends FrameLayout {
    private static ImageLoadingService imageLoadingService;
    private final ImageSlideViewHolder holder;
    private SliderAdapter adapter;
    private OnSlideClickListener onSlideClickListener;
    private int selectedSlide;
    private int interval;
    private boolean loopSlides;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            int next = selectedSlide + 1;
            if (next >= adapter.getItemCount()) {
                if (!loopSlides) {
                    return;
                }
                next = 0;
            }
            setSelectedSlide(next);
        }
    };

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        holder = new ImageSlideViewHolder(imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSlideClickListener != null) {
                    onSlideClickListener.onSlideClick(selectedSlide);
                }
            }
        });
    }

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public static ImageLoadingService getImageLoadingService() {
        return imageLoadingService;
    }

    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSelectedSlide(int position) {
        selectedSlide = position;
        adapter.onBindImageSlide(position, holder);
        schedule();
    }

    public void setInterval(int interval) {
        this.interval = interval;
        schedule();
    }

    public void setLoopSlides(boolean loopSlides) {
        this.loopSlides = loopSlides;
    }

    public void setOnSlideClickListener(OnSlideClickListener onSlideClickListener) {
        this.onSlideClickListener = onSlideClickListener;
    }

    private void schedule() {
        removeCallbacks(advance);
        if (adapter != null && interval > 0) {
            postDelayed(advance, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
