package demo;

import android.Manifest;
import android.webkit.ValueCallback;

import java.io.InputStream;

import layaair.game.config.config;

/**
 * The start sequence. onCreate sets activity and calls start, which reads config.ini, runs the
 * update check and, on 1, sets the app up and asks for the runtime permission. Android answers in
 * onRequestPermissionsResult, which signs in and starts mediation.
 */
public class AppHolder {
    public static MainActivity activity;

    public static void start() {
        InputStream iniStream = MainActivity.class.getResourceAsStream("/assets/" + "config.ini");
        config.GetInstance().init(iniStream);
        activity.checkApkUpdate(activity, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                if (value == 1) {
                    activity.initApp();
                    activity.addBottomBanner();
                    activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                } else {
                    activity.finish();
                }
            }
        });
    }
}
