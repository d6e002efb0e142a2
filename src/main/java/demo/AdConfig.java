/*
 * Keeps ad unit ids for each platform. A lazily created shared instance fills a placement-to-id
 * map from the static platform field when it is built, and callers look up ids by placement.
 * Because the map is filled only once, platform must be set before the first getInstance call;
 * later changes alter getPlatformName but not the loaded ids.
 */
package demo;

import java.util.HashMap;
import java.util.Map;

public class AdConfig {
    private static AdConfig instance;
    public static AdProvider platform = AdProvider.XIAO_MI;
    public static String appKey = "YOUR_APP_KEY";
    public static String appId = "YOUR_APP_ID";
    public static String label = "昆虫进化进化大乱斗";
    /**
     * Holds only the placements of the platform read at construction: four for TAP_TAP, eight for
     * XIAO_MI.
     */
    private Map<AdPlacement, String> adIds = new HashMap<>();

    public AdConfig() {
        // A null platform makes this switch throw NullPointerException. A constant with no case
        // leaves the map empty.
        switch (platform) {
            case TAP_TAP:
                adIds.put(AdPlacement.AD_SPLASH_ID, "YOUR_TAPTAP_SPLASH_AD_ID");
                adIds.put(AdPlacement.AD_BANNER_ID, "YOUR_TAPTAP_BANNER_AD_ID");
                adIds.put(AdPlacement.AD_FULL_SCREEN_VIDEO_ID, "YOUR_TAPTAP_FULL_SCREEN_VIDEO_AD_ID");
                adIds.put(AdPlacement.AD_REWARD_VIDEO_ID, "YOUR_TAPTAP_REWARD_VIDEO_AD_ID");
                break;
            case XIAO_MI:
                adIds.put(AdPlacement.AD_SPLASH_ID, "YOUR_XIAOMI_SPLASH_AD_ID");
                adIds.put(AdPlacement.AD_BANNER_ID, "YOUR_XIAOMI_BANNER_AD_ID");
                adIds.put(AdPlacement.AD_FULL_SCREEN_VIDEO_ID, "YOUR_XIAOMI_FULL_SCREEN_VIDEO_AD_ID");
                adIds.put(AdPlacement.AD_REWARD_VIDEO_ID, "YOUR_XIAOMI_REWARD_VIDEO_AD_ID");
                adIds.put(AdPlacement.AD_INTERSTITAL_ID, "YOUR_XIAOMI_INTERSTITIAL_AD_ID");
                adIds.put(AdPlacement.AD_FEED_BANNER_ID, "YOUR_XIAOMI_FEED_BANNER_AD_ID");
                adIds.put(AdPlacement.AD_FEED_INTERSTITAL_ID, "YOUR_XIAOMI_FEED_INTERSTITIAL_AD_ID");
                adIds.put(AdPlacement.AD_FEED_SPLASH_ID, "YOUR_XIAOMI_FEED_SPLASH_AD_ID");
                break;
        }
    }

    public static AdConfig getInstance() {
        // The first call builds the instance, and every later call returns that same object.
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    /**
     * Returns null for placements the current platform does not map, such as interstitial or the feed
     * slots on TAP_TAP.
     */
    public String getAdId(AdPlacement placement) {
        return adIds.get(placement);
    }

    public String getPlatformName() {
        switch (platform) {
            case TAP_TAP:
                return "TapTap";
            case XIAO_MI:
                return "XIAO_MI";
            // Reached for any AdProvider constant other than the two handled above.
            default:
                return "Default";
        }
    }
}
