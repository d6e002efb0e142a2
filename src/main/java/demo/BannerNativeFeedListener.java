/*
 * Receives the result of the native-banner feed request made by MainActivity.loadNativeBanner and
 * renders the first returned ad into the host's shared nativeBannerView. On a failure or an empty
 * list it calls the callback's onFailed and leaves the view hidden. On success it calls onSuccess,
 * fills in the title and description, binds the close button to RetryClickListener and starts a
 * Glide image load. IconLoadListener finishes the job: once that load completes or fails, it
 * registers the ad's views with the SDK, reading this listener's host, callback and hideButton
 * fields.
 */
package demo;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

class BannerNativeFeedListener implements MMAdFeed.FeedAdListener {
    final MainActivity host;
    final MainActivity.NativeAdCallback callback;
    /**
     * Carries the replace flag from loadNativeBanner. True hides the close button, and the click
     * listeners pass the flag back unchanged when they reload.
     */
    final boolean hideButton;

  BannerNativeFeedListener(
        MainActivity host,
        MainActivity.NativeAdCallback cb,
        boolean replace) {
      this.host = host;
      this.callback = cb;
      this.hideButton = replace;
  }

  public void onFeedAdLoadError(MMAdError mmAdError) {
      callback.onFailed();
      host.hideNativeBanner();
  }

  public void onFeedAdLoaded(List<MMFeedAd> list) {
      // A null or empty list is handled like a load error, except that the view is hidden directly
      // rather than through hideNativeBanner.
      if (null == list || list.size() == 0) {
          callback.onFailed();
          if (host.nativeBannerView != null) {
              host.nativeBannerView.setVisibility(View.INVISIBLE);
          }
          return;
      }
      callback.onSuccess();
      // Only the first ad is used; loadNativeBanner asks for an adCount of 1.
      host.nativeBannerFeedAd = list.get(0);

      host.logFeedAd(host.nativeBannerFeedAd);

      FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY);

      // The view is inflated and added to the window once, and later loads reuse it, so the
      // lookups below find the same widgets each time.
      if (host.nativeBannerView == null) {
          host.nativeBannerView = host.getLayoutInflater().inflate(R.layout.activity_feed_interstitial_view, null);
          host.addContentView(host.nativeBannerView, vlp);
      }

      // The view stays invisible while it is refilled. Nothing in this load path shows it, so it
      // appears only when the host's showNativeBanner is called.
      host.nativeBannerView.setVisibility(View.INVISIBLE);

      final ImageView iconImg = host.nativeBannerView.findViewById(R.id.feed_interstitial_img);
      final ViewGroup bigImg = host.nativeBannerView.findViewById(R.id.feed_interstitial_ad_icon);
      iconImg.setVisibility(View.VISIBLE);
      final View clickView = host.nativeBannerView.findViewById(R.id.feed_interstitial_click);

      TextView titleView = host.nativeBannerView.findViewById(R.id.feed_interstitial_title);
      titleView.setText(host.nativeBannerFeedAd.getTitle());

      TextView desc = host.nativeBannerView.findViewById(R.id.feed_interstitial_description);
      desc.setText(host.nativeBannerFeedAd.getDescription());

      List<View> clickViewList = new ArrayList<>();

      clickViewList.add(iconImg);

      List<View> creativeViewList = new ArrayList<>();

      creativeViewList.add(titleView);

      Button closeButton = host.nativeBannerView.findViewById(R.id.feed_interstitial_close_button);
      if (hideButton) {
          closeButton.setVisibility(View.INVISIBLE);
      } else {
          closeButton.setVisibility(View.VISIBLE);
      }

      final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(640,320);
      host.nativeBannerView.findViewById(R.id.feed_interstitial_close_button).setOnClickListener(new RetryClickListener(this));
      // The main image loads as a Bitmap so that IconLoadListener can size the image view from it
      // before registering the click and creative views.
      Glide.with(host.nativeBannerView.getContext()).asBitmap().load(host.joinImageUrls(host.nativeBannerFeedAd)).listener(new IconLoadListener(this, clickView, clickViewList, creativeViewList, params, iconImg)).into(iconImg);
  }
}
