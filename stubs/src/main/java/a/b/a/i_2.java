// Stand-in for a shrunk image-loading library's request class (a.b.a.i_2); hands on to Universal Image Loader.
package a.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class i_2 {
    private String url;

    /** Starts a request; sets up Universal Image Loader with its defaults if nothing has yet. */
    public static i_2 a(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return new i_2();
    }

    /** The image address. */
    public i_2 a(String url) {
        this.url = url;
        return this;
    }

    /** Loads the image in the background and shows it in the view. */
    public void a(ImageView view) {
        ImageLoader.getInstance().displayImage(url, view);
    }
}
