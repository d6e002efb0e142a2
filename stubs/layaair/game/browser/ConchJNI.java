package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine's bridge into the game's JavaScript. No game runs here, so
 * each script is logged under the tag "ConchJNI" instead of being run.
 */
public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
