/*
 * Loads a URL into an ImageView through Glide, showing the same drawable while the image loads and
 * when the load fails.
 */
package cn.com.dalviro.bbs.util;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    public static void load(Context context, String url, @DrawableRes int placeholder, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
