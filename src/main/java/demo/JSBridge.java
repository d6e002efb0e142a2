package demo;

import android.util.Log;

/**
 * The game's side of the app: the engine calls these static methods, and they reach the activity
 * through mMainActivity, which initApp sets.
 */
public class JSBridge {
    public static MainActivity mMainActivity;

    /**
     * No analytics service is configured, so each event is logged with its JSON.
     */
    public static void reportAnalyise(String event, String json) {
        Log.d("JSBridge", event + " " + json);
    }
}
