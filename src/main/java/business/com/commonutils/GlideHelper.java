/*
 * Loads an image URL into an ImageView cropped to a circle. Both memory and disk caching are
 * skipped, so each load fetches the image again; the placeholder shows while loading and on
 * failure.
 */
package business.com.commonutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载
 */
public class GlideHelper {

    /** 圆形图片，不使用内存缓存（头像更新后立即显示） */
    public static void showCircleImageSkipMemoryCache(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
