/*
 * Callback that an ad calls once a view it registered is clicked.
 */
package com.cmcm.newssdk.ad;

public interface IONewsAdClick {

    void onAdClick();
}
