/*
 * Feeds banner slides with Glide: createImageView gives each slide a plain ImageView, and
 * displayImage loads the path's string form into it unless the hosting Activity is gone.
 */
package servicecenter.rxkj.com.servicecentercon.view.homepage;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }




    /**
     * True for a null or finishing Activity, or, from API 17 where isDestroyed exists, a destroyed
     * one.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * 轮播加载图片
     * @param context
     * @param path
     * @param imageView
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A null path or one whose toString is empty leaves the view as it is; context is cast to
        // Activity before the lifecycle check, so it must be one.
        if (path != null && !path.toString().isEmpty() ) {
            if (context!=null){
                if (isDestroy((Activity) context)) return;
                Glide.with(context).load(path.toString()).into(imageView);

            }

        }
    }
}
