/*
 * Global static settings that the SDK reads: a Context for resources and the report URL, both of
 * which must be assigned before rows are built or clicked.
 */
package com.cmcm.newssdk.onews.sdk;

import android.content.Context;
import android.util.Log;

/**
 * The SDK's settings, which the app sets once at start, and its debug log.
 */
public class c {

    /** Debug logging, off by default. */
    public static boolean a;

    /** The app Context. */
    public static Context context;

    /** The address of the report server, such as http://host:port/report. */
    public static String reportUrl;

    /**
     * Writes under the tag NewsSdk, the tag that the tests search with ShadowLog.
     */
    public static void q(String msg) {
        Log.d("NewsSdk", msg);
    }
}
