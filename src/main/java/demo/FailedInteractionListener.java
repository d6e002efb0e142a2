/*
 * Interaction callbacks that IconLoadListener registers when the banner image fails to load.
 * Impressions and clicks are logged and reported through JSBridge. A click also requests a new
 * native banner with the outer listener's callback and hideButton, so the banner refreshes after
 * every click.
 */
package demo;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

class FailedInteractionListener implements MMFeedAd.FeedAdInteractionListener {
    final IconLoadListener loader;

    FailedInteractionListener(IconLoadListener l) {
        this.loader = l;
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
