/*
 * Each test fills AdStandIn with what a placement's load will return, starts MainActivity, makes
 * the game's calls through JSBridge's static methods and then checks three things: the views under
 * android.R.id.content, read by child index, the scripts logged under the ConchJNI tag, and the
 * events logged under the JSBridge tag. AdStandIn, AdConfig.appId, the MiCommplatform sign-in
 * result and MainActivity.splashDialog are static and outlive a test, so putUpNothing resets them
 * first. Ads that a load at start must find are put before start. Ads that a later JSBridge call
 * should find are put after it.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * The ad jobs as the game runs them: its call through JSBridge, the ads put up in the ad
 * stand-in, the user's click, close or skip, and the JavaScript sent back.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * Stripped from each script, so "window.PlatformUtil.exeVideoShow()" is compared as
     * "exeVideoShow()".
     */
    static final String JS = "window.PlatformUtil.";
    /**
     * Kept so a test can drive the lifecycle later, as the feed splash tests do with pause, stop
     * and restart.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    ViewGroup content;

    /**
     * Runs before every test because the state it resets is static and would otherwise carry over.
     */
    @Before
    public void putUpNothing() {
        // With nothing put, every placement gets no fill.
        AdStandIn.clear();
        // Restored because one test sets it to null to make mediation init fail.
        AdConfig.appId = "YOUR_APP_ID";
        // Code 0 is a sign-in result that AppJobsTest shows keeps the process alive, so answering
        // the permission does not end the run.
        MiCommplatform.getInstance().putLoginResult(0, new MiAccountInfo("uid", "session"));
    }

    /**
     * A test may call this twice; each call builds a new activity and replaces controller,
     * activity and content.
     */
    void start(boolean permissionAnswered) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        content = activity.findViewById(android.R.id.content);
        // The answer uses empty arrays, so nothing depends on the grant; StartTest shows a denial
        // also goes on. Until this answer, mediation-driven ads such as the feed splash do not
        // appear.
        if (permissionAnswered) {
            activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        }
    }

    /**
     * With no ads the list is empty, which is a different no-fill case from a placement that has
     * been cleared or set to a null list; the tests cover all three.
     */
    static void put(AdPlacement placement, Object... ads) {
        AdStandIn.put(AdConfig.getInstance().getAdId(placement), Arrays.asList(ads));
    }

    /**
     * ShadowLog keeps each android.util.Log call, so this returns the messages of one tag in the
     * order they were logged.
     */
    static List<String> messages(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static List<String> scripts() {
        return messages("ConchJNI").stream().map(script -> script.replace(JS, "")).collect(Collectors.toList());
    }

    /**
     * reportAnalyise logs "event json", so an event with an empty JSON object reads as the event
     * name followed by " {}".
     */
    static List<String> analytics() {
        return messages("JSBridge");
    }

    /**
     * The same path serves as the icon and as the only entry of a mutable image list, so a test
     * can append a second image.
     */
    static MMFeedAd feedAd(String image) {
        return new MMFeedAd("title", "description", "brand", "open", new MMAdImage(image),
                new ArrayList<>(Collections.singletonList(new MMAdImage(image))), 1, 2);
    }

    /**
     * A real 8x4 PNG that Glide can decode. Tests pass a nonexistent path instead when the image
     * must fail.
     */
    static String png() throws Exception {
        File file = File.createTempFile("feed-ad", ".png");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /** Glide decodes on its own threads and posts to the main looper: idle it until done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each wait, so it can pass without any sleep. Otherwise
        // the loop polls up to 1000 times, 10 ms apart, which is about ten seconds before it fails
        // with "timed out".
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            Thread.sleep(10);
            // Runs whatever Glide's threads have posted to the main looper since the last poll.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theGameHidesTheSplashDialog() {
        // The splash dialog is already showing after setup, before any permission answer.
        start(false);
        assertTrue(MainActivity.splashDialog.isShowing());
        JSBridge.hideSplash();
        assertFalse(MainActivity.splashDialog.isShowing());
    }

    @Test
    public void bannerIsShownByTheGameAndReloadsOnClickAndDismissal() {
        put(AdPlacement.AD_BANNER_ID, new MMBannerAd());
        start(true);
        // Child 1 of the content view is the banner container; the banner was put before start, so
        // it is loaded by the time of the permission answer.
        ViewGroup container = (ViewGroup) content.getChildAt(1);
        JSBridge.showBannerContainer();
        assertEquals(View.VISIBLE, container.getVisibility());

        // The banner's first child takes the click. Afterwards the container is still visible and
        // again holds exactly one view, but a new one, because the banner reloaded and replaced
        // itself.
        View banner = container.getChildAt(0);
        ((ViewGroup) banner).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertNotSame(banner, container.getChildAt(0));

        ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        JSBridge.showBannerContainer();
        JSBridge.hideBannerContainer();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void bannerAndSplashAdLoadOnlyWhenMediationInitSucceeds() {
        put(AdPlacement.AD_BANNER_ID, new MMBannerAd());
        put(AdPlacement.AD_SPLASH_ID, new MMAdImage("splash.png"));
        // Without an app id the mediation init fails, so neither the banner container (child 1)
        // nor the splash container (child 2) gets an ad.
        AdConfig.appId = null;
        start(true);
        assertEquals(0, ((ViewGroup) content.getChildAt(1)).getChildCount());
        assertEquals(View.GONE, content.getChildAt(2).getVisibility());

        // The AdStandIn entries put above still hold, so the second activity loads both once init
        // succeeds.
        AdConfig.appId = "YOUR_APP_ID";
        start(true);
        assertEquals(1, ((ViewGroup) content.getChildAt(1)).getChildCount());
        assertEquals(View.VISIBLE, content.getChildAt(2).getVisibility());
    }

    @Test
    public void loadErrorsLeaveTheBannerAndSplashContainersEmpty() {
        // Nothing is put, so the banner at start, the game's extra banner load and the splash all
        // get no fill. Only the logged errors show it.
        start(true);
        JSBridge.loadBannerAd();
        assertEquals(0, ((ViewGroup) content.getChildAt(1)).getChildCount());
        assertEquals(View.GONE, content.getChildAt(2).getVisibility());
        String log = String.join("\n", messages(activity.logTag));
        assertTrue(log, log.contains("onBannerAdLoadError:-300") && log.contains("SplashAdInteractionListener onError:"));
    }

    @Test
    public void nativeBannerStaysHiddenUntilShownRegistersAfterItsImageAndReloadsOnClickAndClose() throws Exception {
        start(true);
        // Put after start, so it is this JSBridge call and not start-up that loads the ad.
        put(AdPlacement.AD_FEED_BANNER_ID, feedAd(png()));
        JSBridge.loadNativeBanner(false);
        // Success is reported as soon as the ad arrives, before its image has decoded.
        assertEquals(Collections.singletonList("exeNativeBannerSuccess()"), scripts());
        View view = activity.nativeBannerView;
        // The native banner loads hidden and shows only when the game calls showNativeBanner.
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertEquals("title", text(view, R.id.feed_interstitial_title));
        assertEquals("description", text(view, R.id.feed_interstitial_description));
        // With replace false the close button stays visible; the next test shows replace true
        // hides it.
        assertEquals(View.VISIBLE, view.findViewById(R.id.feed_interstitial_close_button).getVisibility());
        // The event waited for is logged once the views are registered with the ad, which happens
        // after the image decode finishes.
        waitFor(() -> analytics().contains("原生广告曝光 {}"));

        JSBridge.showNativeBanner();
        assertEquals(View.VISIBLE, view.getVisibility());
        JSBridge.hideNativeBanner();
        assertEquals(View.INVISIBLE, view.getVisibility());
        // The click counts even while the banner is hidden. It reloads the ad, which sends a
        // second script and leaves the view INVISIBLE.
        view.findViewById(R.id.feed_interstitial_click).performClick();
        assertTrue(analytics().contains("原生广告点击 {}"));
        assertEquals(2, scripts().size());
        assertEquals(View.INVISIBLE, view.getVisibility());

        JSBridge.showNativeBanner();
        // Closing also reloads, giving a third script, and hides the view again.
        view.findViewById(R.id.feed_interstitial_close_button).performClick();
        assertEquals(3, scripts().size());
        assertEquals(View.INVISIBLE, view.getVisibility());
    }

    @Test
    public void nativeBannerForReplaceHidesItsCloseButtonAndRegistersWhenItsImageFails() throws Exception {
        start(true);
        // The path does not exist, so the image decode fails, yet the registration event still
        // arrives.
        put(AdPlacement.AD_FEED_BANNER_ID, feedAd("/missing/ad.png"));
        JSBridge.loadNativeBanner(true);
        View view = activity.nativeBannerView;
        assertEquals(View.INVISIBLE, view.findViewById(R.id.feed_interstitial_close_button).getVisibility());
        waitFor(() -> analytics().contains("原生广告曝光 {}"));
        view.findViewById(R.id.feed_interstitial_click).performClick();
        assertTrue(analytics().contains("原生广告点击 {}"));
    }

    @Test
    public void nativeBannerReportsFailureForNoFillAndForANullList() {
        start(true);
        // The first load finds no entry at all. The second finds a null list. Both report failure
        // to the game.
        JSBridge.loadNativeBanner(false);
        AdStandIn.put(AdConfig.getInstance().getAdId(AdPlacement.AD_FEED_BANNER_ID), null);
        JSBridge.loadNativeBanner(false);
        assertEquals(Arrays.asList("exeNativeBannerFail()", "exeNativeBannerFail()"), scripts());
    }

    @Test
    public void feedInterstitialShowsTheDescriptionAndItsFirstImageAndHidesOnAdClickOrClose() throws Exception {
        start(true);
        // A group-image ad with two decodable images; the view is expected to show only the first.
        MMFeedAd groupImageAd = feedAd(png());
        groupImageAd.getImageList().add(new MMAdImage(png()));
        put(AdPlacement.AD_FEED_INTERSTITAL_ID, groupImageAd);
        JSBridge.loadFeedInterstitial(false);
        assertEquals(Collections.singletonList("exeFeedInterstitialSuccess()"), scripts());
        // Child 5 of the content view is the feed interstitial view, which appears only once an
        // interstitial has loaded after start.
        View view = content.getChildAt(5);
        assertEquals(View.VISIBLE, view.getVisibility());
        // The title field shows the ad's description, not its title.
        assertEquals("description", text(view, R.id.feed_interstitial_title));
        waitFor(() -> analytics().contains("原生广告曝光 {}"));
        assertNotNull(((ImageView) view.findViewById(R.id.feed_interstitial_img)).getDrawable());
        view.findViewById(R.id.feed_interstitial_click).performClick();
        assertEquals(View.INVISIBLE, view.getVisibility());

        // The same AdStandIn entry serves the reload, so the view shows again and this time the
        // close button hides it.
        JSBridge.loadFeedInterstitial(false);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.findViewById(R.id.feed_interstitial_close_button).performClick();
        assertEquals(View.INVISIBLE, view.getVisibility());
    }

    @Test
    public void feedInterstitialForReplaceRegistersOnTheIconGroupAndNoFillHidesIt() throws Exception {
        start(true);
        put(AdPlacement.AD_FEED_INTERSTITAL_ID, feedAd("/missing/ad.png"));
        JSBridge.loadFeedInterstitial(true);
        View view = content.getChildAt(5);
        // replace true hides the close button here too.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.feed_interstitial_close_button).getVisibility());
        waitFor(() -> analytics().contains("原生广告曝光 {}"));
        // With replace true the click area does nothing: the view stays visible. Only the icon
        // group closes it.
        view.findViewById(R.id.feed_interstitial_click).performClick();
        assertEquals(View.VISIBLE, view.getVisibility());
        view.findViewById(R.id.feed_interstitial_ad_icon).performClick();
        assertEquals(View.INVISIBLE, view.getVisibility());

        // The first load succeeds and is the second script. The load after clear finds no fill and
        // is the third script, a failure that also keeps the view hidden.
        JSBridge.loadFeedInterstitial(true);
        AdStandIn.clear();
        JSBridge.loadFeedInterstitial(true);
        assertEquals("exeFeedInterstitialFail()", scripts().get(2));
        assertEquals(View.INVISIBLE, view.getVisibility());
    }

    @Test
    public void feedSplashCountsDownFromFiveOneASecondOnRestartThenEnds() throws Exception {
        start(true);
        put(AdPlacement.AD_FEED_SPLASH_ID, feedAd(png()));
        // Coming back through restart is what brings up the feed splash; the ad is put after the
        // permission answer so it is found then.
        controller.pause().stop().restart();
        View view = activity.countdownView;
        assertEquals(View.VISIBLE, view.getVisibility());
        List<String> seen = new ArrayList<>();
        long started = System.nanoTime();
        // Each poll records the countdown text only when it differs from the last one seen, so the
        // list holds each value once, in order.
        waitFor(() -> {
            String now = text(view, R.id.countdown_ad_time);
            if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(now)) {
                seen.add(now);
            }
            return view.getVisibility() == View.INVISIBLE;
        });
        assertEquals(Arrays.asList("5", "4", "3", "2", "1", "0"), seen);
        // Five one-second steps from 5 to 0 take at least about five seconds; 4.5 s leaves slack
        // for timer drift.
        assertTrue(System.nanoTime() - started >= 4_500_000_000L);
        assertEquals(View.VISIBLE, view.findViewById(R.id.countdown_ad_skip).getVisibility());
        // After the countdown ends, the skip view is still visible and the timer is released.
        assertNull(activity.countdownTimer);
    }

    @Test
    public void feedSplashWaitsForMediationThenComesAtMostOnceIn30SecondsAndClosesEarly() {
        put(AdPlacement.AD_FEED_SPLASH_ID, feedAd("/missing/ad.png"));
        start(false);
        // The permission has not been answered yet, so mediation has not started and the restart
        // shows no feed splash.
        controller.pause().stop().restart();
        assertNull(activity.countdownView);

        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        // After the answer, a full background-and-return cycle brings up the countdown view.
        controller.start().resume().pause().stop().restart();
        View view = activity.countdownView;
        // The close button ends the splash early and releases the timer, just as the full
        // countdown does.
        view.findViewById(R.id.feed_interstitial_close_button).performClick();
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertNull(activity.countdownTimer);

        // A return straight after does not show it again; the test name gives a limit of once in
        // 30 seconds.
        controller.start().resume().pause().stop().restart();
        assertEquals(View.INVISIBLE, view.getVisibility());
    }

    @Test
    public void fullScreenVideoReportsShowThenCloseAndCloseOnEveryFailure() {
        start(true);
        // A watched ad sends a show and then a close. A failed ad, an empty list and a cleared
        // placement each send only a close.
        put(AdPlacement.AD_FULL_SCREEN_VIDEO_ID, new MMFullScreenInterstitialAd(AdStandIn.WATCHED));
        JSBridge.loadFullScreenVideo();
        put(AdPlacement.AD_FULL_SCREEN_VIDEO_ID, new MMFullScreenInterstitialAd(AdStandIn.FAILED));
        JSBridge.loadFullScreenVideo();
        put(AdPlacement.AD_FULL_SCREEN_VIDEO_ID);
        JSBridge.loadFullScreenVideo();
        AdStandIn.clear();
        JSBridge.loadFullScreenVideo();
        assertEquals(Arrays.asList("exeFullscreenVideoShow()", "exeFullscreenVideoClose()", "exeFullscreenVideoClose()",
                "exeFullscreenVideoClose()", "exeFullscreenVideoClose()"), scripts());
    }

    @Test
    public void rewardVideoReportsSuccessOnRewardCloseOnSkipAndFailOnErrors() {
        start(true);
        // Watched sends show then success. Skipped sends show then close. Failed, an empty list
        // and a cleared placement each send one fail.
        put(AdPlacement.AD_REWARD_VIDEO_ID, new MMRewardVideoAd(AdStandIn.WATCHED));
        JSBridge.loadRewardVideo();
        put(AdPlacement.AD_REWARD_VIDEO_ID, new MMRewardVideoAd(AdStandIn.SKIPPED));
        JSBridge.loadRewardVideo();
        put(AdPlacement.AD_REWARD_VIDEO_ID, new MMRewardVideoAd(AdStandIn.FAILED));
        JSBridge.loadRewardVideo();
        put(AdPlacement.AD_REWARD_VIDEO_ID);
        JSBridge.loadRewardVideo();
        AdStandIn.clear();
        JSBridge.loadRewardVideo();
        assertEquals(Arrays.asList("exeVideoShow()", "exeVideoSuccess()", "exeVideoShow()", "exeVideoClose()",
                "exeVideoFail()", "exeVideoFail()", "exeVideoFail()"), scripts());
    }

    @Test
    public void interstitialFailuresAreLoggedAndSendTheGameNothing() {
        start(true);
        // No case, not even a watched ad, sends a script. Only the three failure cases leave their
        // messages in the activity's log.
        put(AdPlacement.AD_INTERSTITAL_ID, new MMFullScreenInterstitialAd(AdStandIn.WATCHED));
        JSBridge.loadInterstitial();
        put(AdPlacement.AD_INTERSTITAL_ID, new MMFullScreenInterstitialAd(AdStandIn.FAILED));
        JSBridge.loadInterstitial();
        put(AdPlacement.AD_INTERSTITAL_ID);
        JSBridge.loadInterstitial();
        AdStandIn.clear();
        JSBridge.loadInterstitial();
        assertEquals(Collections.emptyList(), scripts());
        String log = String.join("\n", messages(activity.logTag));
        assertTrue(log, log.contains("createInterstitialAd onAdRenderFail:render failed")
                && log.contains("createInterstitialAd erro no ad:") && log.contains("createInterstitialAd:no fill"));
    }
}
