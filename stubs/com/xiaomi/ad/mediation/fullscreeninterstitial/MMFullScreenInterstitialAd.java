package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.AdStandIn;

/**
 * Stand-in for a Xiaomi full-screen ad. showAd plays out the viewer's choice it was put up with
 * (AdStandIn.WATCHED, SKIPPED or FAILED to render) on the interaction listener.
 */
public class MMFullScreenInterstitialAd {
    final int choice;
    FullScreenInterstitialAdInteractionListener listener;

    public MMFullScreenInterstitialAd(int choice) {
        this.choice = choice;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the activity and draws nothing, firing each callback before showAd returns, unlike
     * the Xiaomi SDK, which shows the ad in that activity.
     */
    public void showAd(Activity activity) {
        if (choice == AdStandIn.FAILED) {
            listener.onAdRenderFail(this, -500, "render failed");
            return;
        }
        listener.onAdShown(this);
        if (choice == AdStandIn.SKIPPED) {
            listener.onAdVideoSkipped(this);
        } else {
            listener.onAdVideoComplete(this);
        }
        listener.onAdClosed(this);
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }
}
