package layaair.autoupdateversion;

import android.content.Context;
import android.webkit.ValueCallback;

/**
 * Stand-in for the LayaAir APK updater. There is no update server here, so it answers 1 at once:
 * no newer APK, go on.
 */
public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        callback.onReceiveValue(1);
    }
}
