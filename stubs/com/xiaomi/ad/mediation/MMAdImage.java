package com.xiaomi.ad.mediation;

/**
 * Stand-in for an image of a Xiaomi feed ad.
 */
public class MMAdImage {
    final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
