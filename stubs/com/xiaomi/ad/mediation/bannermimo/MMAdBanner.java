package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.AdLoader;
import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.List;

/**
 * Stand-in for the Xiaomi banner loader: it answers with the banners put up in AdStandIn.
 */
public class MMAdBanner extends AdLoader {

    public MMAdBanner(Context context, String tagId) {
        super(context, tagId);
    }

    /**
     * Answers before load returns, unlike the Xiaomi SDK, which answers after fetching from its
     * network.
     */
    public void load(MMAdConfig config, BannerAdListener listener) {
        MMAdError error = AdStandIn.error(tagId);
        if (error != null) {
            listener.onBannerAdLoadError(error);
            return;
        }
        List<MMBannerAd> list = AdStandIn.ads(tagId);
        if (list != null) {
            for (MMBannerAd ad : list) {
                ad.config = config;
            }
        }
        listener.onBannerAdLoaded(list);
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> list);
    }
}
