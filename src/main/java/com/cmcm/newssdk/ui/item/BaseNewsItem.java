/*
 * Base of the list rows: it holds the entry and its scenario, offers subclasses null-tolerant
 * visibility helpers, and sends click reports to c.reportUrl on a background thread. Subclasses
 * supply getView and isShowContainer and call reportClick from their own click handling.
 */
package com.cmcm.newssdk.ui.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cmcm.newssdk.onews.model.ONews;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.sdk.c;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A row of the news list: one ONews entry in one scenario.
 */
public abstract class BaseNewsItem {

    protected int type;
    private final ONews mONews;
    private final ONewsScenario mScenario;

    public BaseNewsItem(ONews onews, ONewsScenario scenario) {
        this.mONews = onews;
        this.mScenario = scenario;
    }

    /**
     * Throws NullPointerException if the ONews given to the constructor was null, since the
     * constructor does not check it.
     */
    public String id() {
        return mONews.getId();
    }

    /**
     * Sends the click of this item, its id and its scenario, to the report server off the main
     * thread. A failure is only logged.
     */
    protected void reportClick() {
        // A new thread per click, because Android refuses network calls on the main thread with
        // NetworkOnMainThreadException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(c.reportUrl + "?id=" + URLEncoder.encode(id(), "UTF-8")
                            + "&scenario=" + URLEncoder.encode(mScenario.getName(), "UTF-8"));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // openConnection does not contact the server; getResponseCode sends the
                    // request and waits for the answer, so without it no report would leave.
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    // A non-200 answer becomes an IOException so that it is logged the same way as
                    // a network failure.
                    if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code);
                } catch (IOException e) {
                    c.q("reportClick failed: " + e);
                }
            }
        }).start();
    }

    /** Refreshes the row's colours before its views are bound; rows set their own colours after it. */
    protected void refreshColor() {
    }

    /** Sets the visibility of a view that the layout may lack. */
    protected void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void showTitle(TextView title) {
        setVisibility(title, View.VISIBLE);
    }

    public abstract boolean isShowContainer();

    public abstract View getView(LayoutInflater inflater, View convertView, boolean isVisibleToUser);
}
