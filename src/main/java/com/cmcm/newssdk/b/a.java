/*
 * Resolves colour resources through c.context, which must be set before any call.
 */
package com.cmcm.newssdk.b;

import com.cmcm.newssdk.onews.sdk.c;

public class a {

    /** The colour of a resource id, from the Context that the SDK was given. */
    public static int a(int colorId) {
        return c.context.getColor(colorId);
    }
}
