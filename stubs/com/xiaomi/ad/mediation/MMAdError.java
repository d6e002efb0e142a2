package com.xiaomi.ad.mediation;

/**
 * Stand-in for the Xiaomi ad SDK's error. No outside network stands behind the stand-in, so
 * externalErrorCode stays null.
 */
public class MMAdError {
    public int errorCode;
    public String errorMessage;
    public String externalErrorCode;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
