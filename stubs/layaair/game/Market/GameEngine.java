package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * Stand-in for the LayaAir engine, which is not available here. It runs no game: its view is a
 * plain placeholder, and each call is logged under the tag "GameEngine".
 */
public class GameEngine implements IPlugin {
    static final String TAG = "GameEngine";
    final Context context;
    View view;

    public GameEngine(Context context) {
        this.context = context;
    }

    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        Log.d(TAG, "set_runtime_proxy " + proxy);
    }

    public void game_plugin_set_option(String key, String value) {
        Log.d(TAG, "set_option " + key + "=" + value);
    }

    public void game_plugin_init(int threadMode) {
        Log.d(TAG, "init " + threadMode);
        view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
    }

    public View game_plugin_get_view() {
        return view;
    }

    public void game_plugin_onResume() {
        Log.d(TAG, "onResume");
    }

    public void game_plugin_onPause() {
        Log.d(TAG, "onPause");
    }

    public void game_plugin_onDestory() {
        Log.d(TAG, "onDestory");
    }
}
