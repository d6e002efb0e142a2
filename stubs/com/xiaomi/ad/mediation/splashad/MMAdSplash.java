package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.xiaomi.ad.mediation.AdLoader;
import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the Xiaomi splash ad: with an ad put up in AdStandIn it renders a plain splash
 * into the load's splash container and reports onAdShow; else it reports the error.
 */
public class MMAdSplash extends AdLoader {

    public MMAdSplash(Context context, String tagId) {
        super(context, tagId);
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        MMAdError error = AdStandIn.error(tagId);
        if (error == null && AdStandIn.first(tagId) == null) {
            error = new MMAdError(-300, "no fill");
        }
        if (error != null) {
            listener.onError(error);
            return;
        }
        TextView splash = new TextView(config.splashContainer.getContext());
        splash.setText("广告");
        splash.setTextColor(Color.WHITE);
        splash.setBackgroundColor(Color.rgb(0x80, 0x20, 0x20));
        config.splashContainer.addView(splash, -1, -1);
        listener.onAdShow();
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdSkip();

        void onError(MMAdError error);
    }
}
