package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.AdLoader;
import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.List;

/**
 * Stand-in for the Xiaomi feed ad loader: it answers with the feed ads put up in AdStandIn.
 */
public class MMAdFeed extends AdLoader {

    public MMAdFeed(Context context, String tagId) {
        super(context, tagId);
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        MMAdError error = AdStandIn.error(tagId);
        if (error != null) {
            listener.onFeedAdLoadError(error);
        } else {
            listener.onFeedAdLoaded(AdStandIn.<MMFeedAd>ads(tagId));
        }
    }

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> list);
    }
}
