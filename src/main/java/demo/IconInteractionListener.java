/*
 * Interaction callbacks for the countdown feed ad, registered by IconResourceListener. Clicks and
 * impressions are logged and reported through JSBridge; unlike the native banner listeners, a
 * click loads no new ad.
 */
package demo;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

class IconInteractionListener implements MMFeedAd.FeedAdInteractionListener {
    final IconResourceListener loader;
    IconInteractionListener(IconResourceListener l) {
        loader = l;
    }

    public void onAdClicked(MMFeedAd mmFeedAd) {
        Log.d(loader.outer.host.logTag, "CLICK");
        JSBridge.reportAnalyise("原生广告点击","{}");
    }

    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
        Log.d(loader.outer.host.logTag, "ERROR");
    }

    public void onAdShown(MMFeedAd mmFeedAd) {
        Log.d(loader.outer.host.logTag, "SHOW");
        JSBridge.reportAnalyise("原生广告曝光","{}");
    }
}
