package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * Stand-in for the Xiaomi game centre SDK (sign-in and exit), which is not available here. The
 * start or a test puts up what the user would do: the sign-in result and the exit choice. Sign-in
 * answers only for an activity whose user has agreed; with nothing put up, no answer comes.
 */
public class MiCommplatform {
    static MiCommplatform instance;
    Activity agreed;
    Integer loginCode;
    MiAccountInfo account;
    Integer exitCode;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void putLoginResult(int code, MiAccountInfo account) {
        this.loginCode = code;
        this.account = account;
    }

    public void putExitChoice(int code) {
        this.exitCode = code;
    }

    public void onUserAgreed(Activity activity) {
        agreed = activity;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (activity == agreed && loginCode != null) {
            listener.finishLoginProcess(loginCode, account);
        }
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        if (exitCode != null) {
            listener.onExit(exitCode);
        }
    }
}
