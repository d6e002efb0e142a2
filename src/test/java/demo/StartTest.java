/*
 * Shows what start-up puts on screen before the permission answer and what that answer changes: a
 * full-screen window, the splash dialog, the engine pointed at its game URL, five content children
 * with a visible overlay at index 4, and a request for READ_PHONE_STATE. After a denied answer,
 * the overlay is hidden, the banner loaded at start sits in its container, which stays GONE until
 * the game shows it, and sign-in with code 0 keeps the process running.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheGameUnderItsAdContainersAndSignsInOnThePermissionResult() {
        MiCommplatform.getInstance().putLoginResult(0, new MiAccountInfo("uid", "session"));
        AdStandIn.clear();
        // Put before the activity is built, because the banner is loaded at start and not by a
        // game call.
        AdStandIn.put(AdConfig.getInstance().getAdId(AdPlacement.AD_BANNER_ID), Collections.singletonList(new MMBannerAd()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(MainActivity.splashDialog.isShowing());
        assertTrue(ShadowLog.getLogsForTag("GameEngine").toString().contains("set_option gameUrl=http://stand.alone.version/index.js"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Before the answer there are five children; the feed interstitial view comes later, at
        // index 5.
        assertEquals(5, content.getChildCount());
        View overlay = content.getChildAt(4);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);

        // A denial still goes on to sign-in and the ad loads; nothing here depends on the grant.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(View.INVISIBLE, overlay.getVisibility());
        ViewGroup bannerContainer = (ViewGroup) content.getChildAt(1);
        // The banner loaded but stays GONE until the game calls showBannerContainer.
        assertEquals(1, bannerContainer.getChildCount());
        assertEquals(View.GONE, bannerContainer.getVisibility());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
