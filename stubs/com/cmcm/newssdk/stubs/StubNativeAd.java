/*
 * Returns each value exactly as passed to the constructor, and a click on a registered view calls
 * only the listener last set.
 */
package com.cmcm.newssdk.stubs;

import android.view.View;

import com.cmcm.newssdk.ad.IONewsAd;
import com.cmcm.newssdk.ad.IONewsAdClick;

/**
 * Stand-in for an ad network's native ad, as the app wraps it: it holds the values that it is
 * given, and a click on a registered view reaches the click listener. It opens no landing page.
 */
public class StubNativeAd implements IONewsAd {

    private final String title, body, callToAction, coverImageUrl, iconImageUrl;
    private final int iconResId;
    private IONewsAdClick listener;

    public StubNativeAd(String title, String body, String callToAction, String coverImageUrl,
                        String iconImageUrl, int iconResId) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.coverImageUrl = coverImageUrl;
        this.iconImageUrl = iconImageUrl;
        this.iconResId = iconResId;
    }

    @Override public String getAdTitle() { return title; }
    @Override public String getAdBody() { return body; }
    @Override public String getAdCallToAction() { return callToAction; }
    @Override public String getAdCoverImageUrl() { return coverImageUrl; }
    @Override public String getAdIconImageUrl() { return iconImageUrl; }
    @Override public int getResourceIconResId() { return iconResId; }

    @Override
    public void setAdOnClickListener(IONewsAdClick listener) {
        this.listener = listener;
    }

    @Override
    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
    }
}
