// Stand-in for an outside image-loading library (image.loader.core.ImageLoader); hands on to Universal Image Loader.
package image.loader.core;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoader {
    private String url;

    /** Starts a request; sets up Universal Image Loader with its defaults if nothing has yet. */
    public static ImageLoader with(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return new ImageLoader();
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    /** Loads the image in the background and shows it in the view. */
    public void into(ImageView view) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view);
    }
}
