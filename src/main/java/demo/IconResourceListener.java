/*
 * Glide callback for the countdown ad's main image. When the bitmap is ready, it sets the image
 * view's height to the bitmap's pixel height. It then registers the ad's container, click list and
 * creative list with the SDK, with IconInteractionListener receiving the interaction callbacks.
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

class IconResourceListener implements RequestListener<Bitmap> {
    final CountdownFeedListener outer;
    final ImageView iconView;
    final ViewGroup container;
    final  List<View> clickViewList;
    final List<View> creativeViewList;
    final FrameLayout.LayoutParams params;

    IconResourceListener(
            CountdownFeedListener listener,
            ImageView iconView,
            ViewGroup container,
            List<View> clickViewList,
            List<View> creativeViewList,
            FrameLayout.LayoutParams params) {
      this.outer = listener;
      this.iconView = iconView;
      this.container = container;
      this.clickViewList = clickViewList;
      this.creativeViewList = creativeViewList;
      this.params = params;
    }

      public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
              // On a failed load nothing is registered, so the countdown ad gets no click or
              // impression tracking for that load.
              return false;
      }

      public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
              // A 640 by 320 bitmap, for example, makes the view 320 px tall.
              final ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
              iconParams.height = bitmap.getHeight();
              iconView.setLayoutParams(iconParams);
              // The container is passed as both the ad's root view and its clickable view; the 640
              // by 320 params come from CountdownFeedListener.
              outer.host.countdownFeedAd.registerView(container.getContext(), container, container, clickViewList, creativeViewList, params,
              new IconInteractionListener(this), null);
              return false;
    }
}
