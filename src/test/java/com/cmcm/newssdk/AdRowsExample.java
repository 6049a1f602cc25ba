/*
 * Runnable demo under Robolectric that sets c to an activity and a local report server, builds one
 * row of each of the four ad kinds, binds them, lets the image loads finish, prints what each row
 * shows, then clicks each row and waits for its report. The order matters: c must be set before
 * getView, the image threads need time and a drain of the main looper before their bitmaps are
 * read, and every click is matched by one take from the server's queue.
 */
package com.cmcm.newssdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.newssdk.onews.model.ONews;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.sdk.c;
import com.cmcm.newssdk.stubs.StubNativeAd;
import com.cmcm.newssdk.stubs.StubReportServer;
import com.cmcm.newssdk.ui.item.BaseNewsItem;
import com.cmcm.newssdk.ui.item.NewsAdmobContentItem;
import com.cmcm.newssdk.ui.item.NewsAdmobContentSmallItem;
import com.cmcm.newssdk.ui.item.NewsAdmobDownLoadItem;
import com.cmcm.newssdk.ui.item.NewsAdmobDownLoadSmallItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The caller's part: the app gives the SDK its Context and report server, wraps its native ads
 * and shows one row of each kind in its list. Run it with mvn -q test -Dtest=AdRowsExample.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRowsExample {

    @Test
    public void showAndClickOneRowOfEachKind() throws Exception {
        // setup drives the activity to the resumed state, so its inflater, theme and colours are
        // ready for the rows.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StubReportServer server = new StubReportServer();
        // Assigned before any row is built, since rows read c.context for colours and c.reportUrl
        // on click.
        c.context = activity;
        c.reportUrl = server.url();
        // Turns the SDK's debug flag on; ShadowLog.stream then sends the Log output that
        // Robolectric captures to standard out, so those lines appear beside the printout.
        c.a = true;
        ShadowLog.stream = System.out;

        // Test resources become file: URLs, which AsyncImageView opens with URL.openStream like
        // any other address.
        String cover = getClass().getResource("/cover.png").toString();
        String icon = getClass().getResource("/icon.png").toString();
        ONewsScenario scenario = new ONewsScenario("home");
        // An icon id of 0, in the second and fourth ads, means the ad has no resource icon.
        BaseNewsItem[] rows = {
                new NewsAdmobContentItem(new ONews("news-1"), scenario, new StubNativeAd(
                        "Fresh coffee daily", "Beans roasted this morning", "Order", cover, icon, android.R.drawable.star_on)),
                new NewsAdmobContentSmallItem(new ONews("news-2"), scenario, new StubNativeAd(
                        "City bikes", "Ride for a day", "Rent", cover, icon, 0)),
                new NewsAdmobDownLoadItem(new ONews("news-3"), scenario, new StubNativeAd(
                        "Puzzle game", "Three hundred levels", "Get", cover, icon, android.R.drawable.star_off)),
                new NewsAdmobDownLoadSmallItem(new ONews("news-4"), scenario, new StubNativeAd(
                        "Weather app", "", "Install now", cover, icon, 0))};

        // convertView is null, so each row inflates a new view and starts its image loads here, on
        // the main thread.
        View[] views = new View[rows.length];
        for (int i = 0; i < rows.length; i++) {
            views[i] = rows[i].getView(activity.getLayoutInflater(), null, true);
        }
        // The image loads run on their own threads and post back to the main looper: the sleep
        // gives them time to finish, and idle then runs the posted setImageBitmap calls. With too
        // short a sleep the printout shows the placeholder's size instead of the image's.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < rows.length; i++) {
            View row = views[i];
            TextView title = row.findViewById(R.id.item_title);
            TextView button = row.findViewById(R.id.item_big_btn);
            // Big rows carry item_big_btn and small rows item_small_btn; a row with neither leaves
            // button null and prints none.
            if (button == null) button = row.findViewById(R.id.item_small_btn);
            // A layout may lack item_ad_icon, hence the null check when printing.
            View icon_img = row.findViewById(R.id.item_ad_icon);
            Bitmap image = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.item_img)).getDrawable()).getBitmap();
            // %08X prints the ARGB text colour as eight hex digits, so opaque black shows as
            // FF000000.
            System.out.printf("%s: title '%s' in #%08X; body '%s' %s; button %s; label %s; icon %s; image %dx%d%n",
                    rows[i].getClass().getSimpleName(), title.getText(), title.getCurrentTextColor(),
                    ((TextView) row.findViewById(R.id.item_body)).getText(),
                    shown(row.findViewById(R.id.item_body)),
                    button == null ? "none" : "'" + button.getText() + "'",
                    shown(row.findViewById(R.id.item_type)),
                    icon_img == null ? "none" : shown(icon_img), image.getWidth(), image.getHeight());
        }
        // Each row registered its view with its ad, so performClick runs the ad's listener and
        // ends in an HTTP report sent from a new thread.
        for (View row : views) {
            row.performClick();
            server.reports.take(); // waits for the report, which the server prints
        }
        // Stopped only after every report has been taken, so no report in flight is refused.
        server.stop();
    }

    /**
     * Maps VISIBLE to shown, and both INVISIBLE and GONE to hidden.
     */
    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
