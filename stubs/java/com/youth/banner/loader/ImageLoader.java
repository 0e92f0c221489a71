// Stand-in for Banner 1.x (com.youth.banner): loads one banner image into its page's ImageView; the app supplies it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows the image at path (a URL, file or resource, as given to Banner.update) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
