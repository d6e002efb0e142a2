package demo;

import android.util.Log;

import layaair.game.browser.ConchJNI;

/**
 * The game's side of the app: the engine calls these static methods, and each runs its
 * MainActivity method on the UI thread through mMainActivity, which initApp sets. The results of
 * the native banner and feed interstitial loads go back to the game as JavaScript.
 */
public class JSBridge {
    public static MainActivity mMainActivity;

    static final MainActivity.NativeAdCallback nativeBannerCallback = new MainActivity.NativeAdCallback() {
        @Override
        public void onSuccess() {
            ConchJNI.RunJS("window.PlatformUtil.exeNativeBannerSuccess()");
        }

        @Override
        public void onFailed() {
            ConchJNI.RunJS("window.PlatformUtil.exeNativeBannerFail()");
        }
    };

    static final MainActivity.InterstitialAdCallback feedInterstitialCallback = new MainActivity.InterstitialAdCallback() {
        @Override
        public void onSuccess() {
            ConchJNI.RunJS("window.PlatformUtil.exeFeedInterstitialSuccess()");
        }

        @Override
        public void onFailed() {
            ConchJNI.RunJS("window.PlatformUtil.exeFeedInterstitialFail()");
        }
    };

    /**
     * No analytics service is configured, so each event is logged with its JSON.
     */
    public static void reportAnalyise(String event, String json) {
        Log.d("JSBridge", event + " " + json);
    }

    public static void hideSplash() {
        mMainActivity.runOnUiThread(() -> MainActivity.splashDialog.dismiss());
    }

    public static void loadBannerAd() {
        mMainActivity.runOnUiThread(() -> mMainActivity.loadBannerAd());
    }

    public static void showBannerContainer() {
        mMainActivity.runOnUiThread(() -> mMainActivity.showBannerContainer());
    }

    public static void hideBannerContainer() {
        mMainActivity.runOnUiThread(() -> mMainActivity.hideBannerContainer());
    }

    public static void loadNativeBanner(final boolean replace) {
        mMainActivity.runOnUiThread(() -> mMainActivity.loadNativeBanner(nativeBannerCallback, replace));
    }

    public static void showNativeBanner() {
        mMainActivity.runOnUiThread(() -> mMainActivity.showNativeBanner());
    }

    public static void hideNativeBanner() {
        mMainActivity.runOnUiThread(() -> mMainActivity.hideNativeBanner());
    }

    public static void loadFeedInterstitial(final boolean replace) {
        mMainActivity.runOnUiThread(() -> mMainActivity.loadFeedInterstitial(feedInterstitialCallback, replace));
    }

    public static void loadFullScreenVideo() {
        mMainActivity.runOnUiThread(() -> mMainActivity.loadFullScreenVideo());
    }

    public static void loadRewardVideo() {
        mMainActivity.runOnUiThread(() -> mMainActivity.loadRewardVideo());
    }

    public static void loadInterstitial() {
        mMainActivity.runOnUiThread(() -> mMainActivity.loadInterstitial());
    }
}
