package com.xiaomi.ad.mediation;

import android.content.Context;

/**
 * Part of the Xiaomi ad mediation stand-in: what its loaders share, the tag id that AdStandIn
 * answers for.
 */
public abstract class AdLoader {
    protected final String tagId;

    protected AdLoader(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }
}
