package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Xiaomi game centre's exit callback; 10001 means the user chose to exit.
 */
public interface OnExitListner {
    void onExit(int code);
}
