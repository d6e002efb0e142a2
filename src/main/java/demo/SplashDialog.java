package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Full-screen cover over the engine while the game loads. The back key does not close it; the
 * game closes it through JSBridge once it has loaded.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View placeholder = new View(context);
        placeholder.setBackgroundColor(Color.rgb(0x20, 0x40, 0x80));
        setContentView(placeholder);
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }
}
