package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for a Xiaomi reward video. showAd plays out the viewer's choice it was put up with:
 * AdStandIn.WATCHED to the end (rewarded), SKIPPED, or FAILED while playing.
 */
public class MMRewardVideoAd {
    final int choice;
    RewardVideoAdInteractionListener listener;

    public MMRewardVideoAd(int choice) {
        this.choice = choice;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the activity and plays nothing, firing each callback before showAd returns, unlike
     * the Xiaomi SDK, which plays the video in that activity.
     */
    public void showAd(Activity activity) {
        if (choice == AdStandIn.FAILED) {
            listener.onAdError(this, new MMAdError(-500, "video failed"));
            return;
        }
        listener.onAdShown(this);
        if (choice == AdStandIn.SKIPPED) {
            listener.onAdVideoSkipped(this);
        } else {
            listener.onAdVideoComplete(this);
            listener.onAdReward(this, new MMAdReward());
        }
        listener.onAdClosed(this);
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);
    }
}
