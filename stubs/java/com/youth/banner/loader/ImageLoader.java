/* Stand-in for the banner library (com.youth.banner): the image loader a Banner shows its images
 * through. Written for this project from how the app calls it; not the real library. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
