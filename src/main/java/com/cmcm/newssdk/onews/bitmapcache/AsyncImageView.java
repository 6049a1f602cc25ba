/*
 * Puts the default image up at once, then fetches and decodes a bitmap on a new thread and hands
 * it to the main thread through a Handler on the main looper, because views may only be touched
 * there. Each call to a starts its own thread and nothing cancels an earlier one, so after two
 * calls the load that posts last decides the image.
 */
package com.cmcm.newssdk.onews.bitmapcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * An ImageView that shows its default image while it loads a bitmap from a URL.
 */
public class AsyncImageView extends ImageView {

    /**
     * Read at the start of a, so setDefaultImageResId must run before a to have any effect.
     */
    private int mDefaultImageResId;

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImageResId(int resId) {
        mDefaultImageResId = resId;
    }

    /**
     * Shows the default image, then loads the URL's bitmap off the main thread and shows it on the
     * main thread. A URL that fails keeps the default image.
     */
    public void a(final String url) {
        setImageResource(mDefaultImageResId);
        // Built here, on the calling thread, so that the worker thread can post to the main thread
        // whichever thread called a.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    // decodeStream returns null for data it cannot decode, so the null check below
                    // also keeps the default image in that case.
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    // MalformedURLException is an IOException too, so a bad URL string, like a
                    // missing file such as file:/no/such.png, ends here and leaves the default
                    // image.
                    return;
                }
                if (bitmap != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }
}
