/*
 * Exposes an ad's texts, image URLs and icon resource to a row, and routes clicks on the views it
 * registers to the listener set on it.
 */
package com.cmcm.newssdk.ad;

import android.view.View;

/**
 * A native ad of the app's ad network, wrapped by the app and handed to an ad row.
 */
public interface IONewsAd {

    String getAdTitle();

    String getAdBody();

    String getAdCallToAction();

    String getAdCoverImageUrl();

    String getAdIconImageUrl();

    int getResourceIconResId();

    void setAdOnClickListener(IONewsAdClick listener);

    /** Makes a click on the view reach the listener set by setAdOnClickListener. */
    void registerViewForInteraction(View view);
}
