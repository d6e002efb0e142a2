package com.xiaomi.ad.mediation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the Xiaomi ad mediation stand-in: no ad network is reachable here, so the start or a
 * test puts up beforehand the ads that a tag id fills with. A load of a tag id with nothing put
 * up answers no fill; a null tag id is an error. A full-screen or reward ad is put up with the
 * viewer's choice that its showing plays out.
 */
public final class AdStandIn {
    public static final int WATCHED = 0;
    public static final int SKIPPED = 1;
    public static final int FAILED = 2;
    static final Map<String, List<?>> ads = new HashMap<>();

    /** The ads that each load of tagId answers with, null and an empty list included. */
    public static void put(String tagId, List<?> list) {
        ads.put(tagId, list);
    }

    public static void clear() {
        ads.clear();
    }

    /** The error a load of tagId answers with, or null when ads were put up for it. */
    public static MMAdError error(String tagId) {
        if (tagId == null) {
            return new MMAdError(-100, "tag id is null");
        }
        return ads.containsKey(tagId) ? null : new MMAdError(-300, "no fill");
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> ads(String tagId) {
        return (List<T>) ads.get(tagId);
    }

    /** The first ad put up for tagId, or null when the list is null or empty. */
    public static <T> T first(String tagId) {
        List<T> list = ads(tagId);
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
