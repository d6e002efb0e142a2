package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;

/**
 * Stand-in for a Xiaomi banner ad. show puts a plain banner into the load's banner container: a
 * click on its body reports onAdClicked, its close button onAdDismissed.
 */
public class MMBannerAd {
    MMAdConfig config;

    public void show(final AdBannerActionListener listener) {
        Context context = config.bannerContainer.getContext();
        LinearLayout banner = new LinearLayout(context);
        TextView body = new TextView(context);
        body.setText("广告");
        body.setTextColor(Color.BLACK);
        body.setBackgroundColor(Color.YELLOW);
        body.setOnClickListener(v -> listener.onAdClicked());
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> listener.onAdDismissed());
        banner.addView(body, new LinearLayout.LayoutParams(0, -1, 1));
        banner.addView(close);
        config.bannerContainer.addView(banner);
        listener.onAdShow();
    }

    public void destroy() {
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }
}
