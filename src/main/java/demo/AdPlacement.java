package demo;

/**
 * Keys for AdConfig ids; each platform maps only some placements.
 */
public enum AdPlacement {
    AD_SPLASH_ID, // 开屏广告
    AD_BANNER_ID, // 横幅广告
    AD_FULL_SCREEN_VIDEO_ID, // 全屏视频广告
    AD_REWARD_VIDEO_ID, // 激励广告
    AD_INTERSTITAL_ID, // 插屏广告
    AD_FEED_BANNER_ID, // 原生横幅广告
    AD_FEED_INTERSTITAL_ID, // 原生插屏广告
    AD_FEED_SPLASH_ID // 原生开屏广告
}
