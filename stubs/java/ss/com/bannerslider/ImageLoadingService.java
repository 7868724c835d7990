// Stand-in for the banner slider library (ss.com.bannerslider), which no registry here serves: a
// small working slider that shows one image at a time from its adapter.
package ss.com.bannerslider;

import android.widget.ImageView;

public interface ImageLoadingService {
    void loadImage(String url, ImageView imageView);
}
