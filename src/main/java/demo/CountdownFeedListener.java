/*
 * Renders a feed ad requested by MainActivity.loadFeedSplash as a full-window countdown overlay.
 * On success it stores the first ad and the lazily inflated countdownView on the host, fills in
 * the text, resets host.countdownSeconds to 5 and schedules a fresh CountdownTask on a new Timer.
 * CountdownTick then decrements that shared counter and tears the overlay down at zero;
 * SkipClickListener does the same teardown on demand. Images load through Glide, and
 * IconResourceListener registers the ad's views with the SDK after the main image arrives. Because
 * the previous timer and task are cancelled first, only one countdown runs at a time.
 */
package demo;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

class CountdownFeedListener implements MMAdFeed.FeedAdListener {
        final  MainActivity host;

        CountdownFeedListener(MainActivity h) {
          this.host = h;
        }

      /**
       * On a load error nothing new is shown, and the overlay left by an earlier ad, if there is
       * one, is hidden.
       */
      public void onFeedAdLoadError(MMAdError mmAdError) {
          if (host.countdownView != null) {
                host.countdownView.setVisibility(View.INVISIBLE);
          }
      }

          public void onFeedAdLoaded(List<MMFeedAd> list) {
              if (list == null || list.size() == 0) {
                  if (host.countdownView != null) {
                      host.countdownView.setVisibility(View.INVISIBLE);
                  }

                  return;
              }

              // Only the first ad is used, matching the adCount of 1 that loadFeedSplash requests.
              host.countdownFeedAd = list.get(0);

              FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

              if (host.countdownView == null) {
                  host.countdownView = host.getLayoutInflater().inflate(R.layout.activity_countdown_ad_view, null);
                  host.addContentView(host.countdownView, vlp);
              }

              ImageView iconView = host.countdownView.findViewById(R.id.feed_interstitial_img);
              ViewGroup container = host.countdownView.findViewById(R.id.feed_interstitial_ad_icon);
              iconView.setVisibility(View.VISIBLE);

              TextView desc = host.countdownView.findViewById(R.id.countdown_ad_description);
              desc.setText(host.countdownFeedAd.getDescription());

              TextView titleView = host.countdownView.findViewById(R.id.feed_interstitial_title);
              titleView.setText(host.countdownFeedAd.getTitle());

              View coverGroup = host.countdownView.findViewById(R.id.countdown_ad_ad_icon);
              // Scoping the lookup to the countdown_ad_ad_icon group picks the
              // feed_interstitial_img inside that group, rather than the first match in the whole
              // overlay.
              ImageView coverImage = coverGroup.findViewById(R.id.feed_interstitial_img);

              host.countdownSeconds = 5;
              TextView countdownText = host.countdownView.findViewById(R.id.countdown_ad_time);
              TextView labelView = host.countdownView.findViewById(R.id.countdown_ad_zhanfu);
              TextView skip = host.countdownView.findViewById(R.id.countdown_ad_skip);

              // Initial state: the counter shows 5 next to its label, and the skip text stays
              // hidden until CountdownTick reaches zero.
              countdownText.setText(String.valueOf(host.countdownSeconds));
              countdownText.setVisibility(View.VISIBLE);
              labelView.setVisibility(View.VISIBLE);
              skip.setVisibility(View.INVISIBLE);

              // Any earlier countdown is cancelled before a new one is scheduled. Otherwise two
              // tasks would both decrement host.countdownSeconds, and the display would drop by
              // two each second.
              if (host.countdownTimer != null) {
                    host.countdownTimer.cancel();
                    host.countdownTimer = null;
              }

              if (host.countdownTask != null) {
                    host.countdownTask.cancel();
                    host.countdownTask = null;
              }

              host.countdownTimer = new Timer();
              host.countdownTask = new CountdownTask(this, countdownText, labelView, skip);
              // The first run comes after 1000 ms and then every 1000 ms, so starting from 5 the
              // counter reaches 0 at about the fifth second.
              host.countdownTimer.schedule(host.countdownTask, 1000, 1000);

              List<View> clickViewList = new ArrayList<>();

              clickViewList.add(iconView);

              List<View> creativeViewList = new ArrayList<>();
              creativeViewList.add(desc);
              // Unlike the native banner, this overlay is made visible at once, before any image
              // has loaded.
              host.countdownView.setVisibility(View.VISIBLE);

              final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(640,320);

              host.countdownView.findViewById(R.id.feed_interstitial_close_button).setOnClickListener(new SkipClickListener(this));

              // The cover image prefers the icon URL and falls back to the first main image; with
              // neither, the cover is left as it was.
              if (host.countdownFeedAd.getIcon() != null) {
                    Glide.with(host.countdownView.getContext()).load(host.countdownFeedAd.getIcon().getUrl()).into(coverImage);
              } else {
                    if (host.countdownFeedAd.getImageList().size() > 0) {
                      Glide.with(host.countdownView.getContext()).load(host.joinImageUrls(host.countdownFeedAd)).into(coverImage);
                    }
              }

              // When there is an icon, the cover is requested a second time as a Bitmap. Its
              // listener reapplies the view's own layout params, which requests a fresh layout
              // once the bitmap is in place.
              if (host.countdownFeedAd.getIcon() != null) {
                  Glide.with(host.countdownView.getContext()).asBitmap().load(host.countdownFeedAd.getIcon().getUrl()).listener(new RequestListener<Bitmap>() {
                      public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {

                          // Returning false lets Glide go on with its normal failure handling for
                          // the target.
                          return false;
                      }

                      public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                          coverImage.setLayoutParams(coverImage.getLayoutParams());
                          return false;
                      }
                  }).into(coverImage);
              }
              // The main image goes into iconView. IconResourceListener sizes the view and only
              // then registers the ad's views, so nothing is registered before this load succeeds.
              Glide.with(host.countdownView.getContext()).asBitmap().load(host.joinImageUrls(host.countdownFeedAd)).listener(new IconResourceListener(this, iconView, container, clickViewList, creativeViewList, params)).into(iconView);
    }
}
