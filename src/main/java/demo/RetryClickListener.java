/*
 * Close-button handler for the native banner. When an ad is stored, it destroys that ad, starts a
 * new load with the same callback and hideButton, and hides the current view.
 */
package demo;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BannerNativeFeedListener outer;

    RetryClickListener(BannerNativeFeedListener listener) {
        this.outer = listener;
    }

    public void onClick(View v) {
        if (outer.host.nativeBannerFeedAd != null) {
            outer.host.nativeBannerFeedAd.destroy();
            outer.host.loadNativeBanner(outer.callback, outer.hideButton);
            outer.host.hideNativeBanner();
        }
    }
}
