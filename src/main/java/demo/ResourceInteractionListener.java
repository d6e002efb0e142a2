/*
 * Interaction callbacks that IconLoadListener registers after the banner image has loaded.
 * Impressions and clicks are logged and reported through JSBridge, and each click requests a new
 * native banner using the outer listener's callback and hideButton.
 */
package demo;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

class ResourceInteractionListener implements MMFeedAd.FeedAdInteractionListener {
    final IconLoadListener loader;

    ResourceInteractionListener(IconLoadListener l) {
        loader = l;
    }

    public void onAdClicked(MMFeedAd mmFeedAd) {
        Log.d(loader.outer.host.logTag, "CLICK");
        JSBridge.reportAnalyise("原生广告点击","{}");
        loader.outer.host.loadNativeBanner(loader.outer.callback, loader.outer.hideButton);
    }

    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
        Log.d(loader.outer.host.logTag, "ERROR");
    }

    public void onAdShown(MMFeedAd mmFeedAd) {
        Log.d(loader.outer.host.logTag, "SHOW");
        JSBridge.reportAnalyise("原生广告曝光","{}");
    }
}
