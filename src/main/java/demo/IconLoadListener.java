/*
 * Glide callback for the native banner's main image that registers the banner ad's views with the
 * SDK whether or not the image loads. It holds the views and lists built in
 * BannerNativeFeedListener. On failure it hands the SDK a FailedInteractionListener, on success a
 * ResourceInteractionListener, and both reload the banner on click.
 */
package demo;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

class IconLoadListener implements RequestListener<Bitmap> {
    final BannerNativeFeedListener outer;
    final View clickView;
    final List<View> clickViewList;
    final List<View> creativeViewList;
    final FrameLayout.LayoutParams params;
    final ImageView iconImg;

    IconLoadListener(
            BannerNativeFeedListener outer,
            View clickView,
            List<View> clickViewList,
            List<View> creativeViewList,
            FrameLayout.LayoutParams params,
            ImageView iconImg) {
        this.outer = outer;
        this.clickView = clickView;
        this.clickViewList = clickViewList;
        this.creativeViewList = creativeViewList;
        this.params = params;
        this.iconImg = iconImg;
    }

      public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
              // The click view is cast to ViewGroup and used as both container and clickable view,
              // so the feed_interstitial_click element in the layout must be a ViewGroup.
              outer.host.nativeBannerFeedAd.registerView(clickView.getContext(), (ViewGroup)clickView, clickView, clickViewList, creativeViewList, params,
                      new FailedInteractionListener(this), null);
              return false;
      }

      public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
              final ViewGroup.LayoutParams iconParams = iconImg.getLayoutParams();
              // Only the width follows the bitmap, in pixels: a 480 by 240 bitmap makes the view
              // 480 px wide and leaves its height unchanged.
              iconParams.width = bitmap.getWidth();
              iconImg.setLayoutParams(iconParams);

        outer.host.nativeBannerFeedAd.registerView(clickView.getContext(), (ViewGroup)clickView, clickView, clickViewList, creativeViewList, params,
          new ResourceInteractionListener(this), null);
              // Returning false lets Glide still place the bitmap into the target.
              return false;
      }
}
