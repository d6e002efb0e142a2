/*
 * Checks the app's own start-up jobs on a full Robolectric activity: sign-in results, the exit
 * choice on the back key, the update check driven by config.ini, the no-network dialog and its
 * settings round trip, and the engine's lifecycle. Shadows stand in for the network state, killed
 * processes and started activities. The GameEngine log is read as the record of the engine's
 * calls. Sign-in and exit choices are set up in MiCommplatform before the activity reaches the
 * step that reads them.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import layaair.game.config.config;

/**
 * Sign-in, the back key, the network and update checks and the engine's lifecycle, run from
 * their start with Robolectric's shadows playing Android's part.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * Sets the shadow ConnectivityManager's active network to a connected Wi-Fi network, or to
     * none when the flag is false.
     */
    static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static List<String> engineCalls() {
        return AdJobsTest.messages("GameEngine");
    }

    /**
     * ShadowProcess records a kill of this process's pid, so the tests can see an exit without the
     * JVM ending.
     */
    static boolean killed() {
        return ShadowProcess.wasKilled(Process.myPid());
    }

    @Test
    public void signInKeepsTheAppOnlyFor0AndMinus18006() {
        for (int code : new int[]{0, -18006, -102, -12, -1}) {
            // Kill records are cleared each round, so one code's result cannot leak into the next.
            ShadowProcess.clearKilledProcesses();
            MiCommplatform.getInstance().putLoginResult(code, new MiAccountInfo("uid", "session"));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Sign-in happens only on the permission answer, so no code ends the process before
            // it.
            assertFalse(killed());
            activity.onRequestPermissionsResult(1, new String[0], new int[0]);
            // Only 0 and -18006 keep the process; -102, -12 and -1 each end it.
            assertEquals("code " + code, code != 0 && code != -18006, killed());
        }
    }

    @Test
    public void backKeyEndsTheProcessOnlyWhenTheUserChoosesExit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MiCommplatform.getInstance().putExitChoice(10001);
        // A key other than back does nothing here, whatever the exit choice.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(killed());
        MiCommplatform.getInstance().putExitChoice(10002);
        // onKeyDown returns false in every case. Only the exit choice 10001 on the back key kills
        // the process; 10002 leaves it running.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(killed());
        MiCommplatform.getInstance().putExitChoice(10001);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(killed());
    }

    @Test
    public void theUpdaterIsAskedOnlyWhenTheConfigHandlesUpdates() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String ini : new String[]{"", "IsHandleUpdateAPK=1"}) {
            ShadowLog.clear();
            // The config singleton is re-read from each string, so the two rounds differ only in
            // that one setting.
            config.GetInstance().init(new ByteArrayInputStream(ini.getBytes()));
            Integer[] answer = new Integer[1];
            activity.checkApkUpdate(activity, value -> answer[0] = value);
            // The callback gets 1 either way. What changes is that one message is logged under the
            // empty tag only when updates are handled.
            assertEquals(Integer.valueOf(1), answer[0]);
            assertEquals(ini, ini.endsWith("1"), ShadowLog.getLogsForTag("").size() == 1);
        }
    }

    @Test
    public void withoutNetworkTheDialogOpensSettingsAndTheirResultStartsTheEngine() {
        setNetwork(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // With no network, nothing is added to the content view, so the engine has not started.
        assertEquals(0, content.getChildCount());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        // The positive button opens wireless settings for result with request code 1. Idling
        // delivers the posted click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(1, settings.requestCode);
        controller.pause().resume();
        // A result with any other request code is ignored: the content view stays empty and no
        // lifecycle call beginning with "on" reaches the engine, even after the pause and resume
        // above.
        activity.onActivityResult(2, 0, null);
        assertEquals(0, content.getChildCount());
        assertEquals(Collections.emptyList(), engineCalls().stream().filter(call -> call.startsWith("on")).collect(Collectors.toList()));

        setNetwork(true);
        // With the network back, the result for request code 1 starts the engine: its view becomes
        // the only child and "init 3" is logged.
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        assertEquals(1, content.getChildCount());
        assertTrue(engineCalls().contains("init 3"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noToTheNetworkDialogFinishesTheActivity() {
        setNetwork(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void lifecycleReachesTheStartedEngineAndResumeSetsImmersiveFlags() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Only these three bits are compared, so other system UI flags may also be set after
        // resume.
        assertEquals(flags, controller.get().getWindow().getDecorView().getSystemUiVisibility() & flags);
        controller.pause().stop().destroy();
        List<String> calls = engineCalls();
        // The engine logs the last call as "onDestory"; the test matches that spelling.
        assertEquals(Arrays.asList("onResume", "onPause", "onDestory"), calls.subList(calls.size() - 3, calls.size()));
    }
}
