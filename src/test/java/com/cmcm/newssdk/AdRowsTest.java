/*
 * Robolectric checks of the four ad rows: text binding, label and button presence, icon and image
 * loading, defaults for blank fields, click reports, and the behaviour of a row that is not
 * visible to the user. Each test gets a fresh activity and report server from setUp, with c
 * pointed at them, and tearDown stops the server so that no port stays bound between tests. Image
 * checks go through loadedImage, which drains the main looper until the placeholder is replaced or
 * time runs out.
 */
package com.cmcm.newssdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdRowsTest {

    /**
     * The fixture sizes let the tests tell the images apart by width alone: 6 means the cover URL
     * was loaded and 2 the icon URL.
     */
    static final String COVER = AdRowsTest.class.getResource("/cover.png").toString(); // 6 x 4
    static final String ICON = AdRowsTest.class.getResource("/icon.png").toString(); // 2 x 2
    /**
     * Shared by every row, so every expected report ends in &scenario=home.
     */
    static final ONewsScenario SCENARIO = new ONewsScenario("home");

    private Activity activity;
    private StubReportServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = new StubReportServer();
        // c is static and shared by all tests, so each test must reassign it to its own activity
        // and server before building rows.
        c.context = activity;
        c.reportUrl = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every ad has the title Ad title and the icon URL ICON; only the body, the call to action,
     * the cover and the icon resource vary.
     */
    private static StubNativeAd ad(String body, String callToAction, String cover, int iconResId) {
        return new StubNativeAd("Ad title", body, callToAction, cover, ICON, iconResId);
    }

    private View show(BaseNewsItem row, boolean isVisibleToUser) {
        // A null convertView makes each row inflate a new view; passing false for isVisibleToUser
        // gives the hidden case.
        return row.getView(activity.getLayoutInflater(), null, isVisibleToUser);
    }

    /** The bitmap in item_img once its load has ended, or after a second when it fails. */
    private static Bitmap loadedImage(View row) throws InterruptedException {
        ImageView image = row.findViewById(R.id.item_img);
        Object placeholder = image.getDrawable();
        // Polls up to 50 times at 20 ms, about one second, draining the main looper each time so
        // that a posted setImageBitmap can run, and stops as soon as the drawable object changes.
        // If it never changes the placeholder is returned, which failedImageUrlKeepsPlaceholder
        // relies on.
        for (int i = 0; i < 50 && image.getDrawable() == placeholder; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // setImageBitmap always yields a BitmapDrawable; the placeholder must be a bitmap resource
        // as well for this cast to hold.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * hasIcon true needs item_ad_icon present, visible and holding a drawable; hasIcon false
     * passes when the icon view is absent, hidden or empty, which is how the small rows are
     * checked.
     */
    private void assertFullRow(View row, int imageWidth, int labelVisibility, boolean hasIcon) throws InterruptedException {
        assertEquals("Ad title", text(row, R.id.item_title));
        assertEquals(activity.getColor(R.color.onews_sdk_ad_title_black),
                ((TextView) row.findViewById(R.id.item_title)).getCurrentTextColor());
        assertEquals("Ad body", text(row, R.id.item_body));
        assertEquals(labelVisibility, row.findViewById(R.id.item_type).getVisibility());
        ImageView icon = row.findViewById(R.id.item_ad_icon);
        assertEquals(hasIcon, icon != null && icon.getVisibility() == View.VISIBLE && icon.getDrawable() != null);
        assertEquals(imageWidth, loadedImage(row).getWidth());
    }

    private static NewsAdmobContentItem contentItem(StubNativeAd ad) {
        return new NewsAdmobContentItem(new ONews("n1"), SCENARIO, ad);
    }

    @Test
    public void bigContentRowBindsCoverIconAndButton() throws Exception {
        // A resource icon is given, so hasIcon is true, and the big row loads the cover, width 6.
        View row = show(contentItem(ad("Ad body", "Go", COVER, android.R.drawable.star_on)), true);
        assertFullRow(row, 6, View.VISIBLE, true);
        assertEquals("Go", text(row, R.id.item_big_btn));
    }

    @Test
    public void smallContentRowLoadsIconUrlAndSmallButton() throws Exception {
        // Small content rows load the icon URL into item_img, hence width 2, and with an icon id
        // of 0 no icon view shows.
        View row = show(new NewsAdmobContentSmallItem(new ONews("n2"), SCENARIO, ad("Ad body", "Go", COVER, 0)), true);
        assertFullRow(row, 2, View.VISIBLE, false);
        assertEquals("Go", text(row, R.id.item_small_btn));
    }

    @Test
    public void bigInstallRowHidesLabelAndHasNoButton() throws Exception {
        // Unlike the content rows, the big install row has no call-to-action button, and its
        // item_type label is GONE.
        View row = show(new NewsAdmobDownLoadItem(new ONews("n3"), SCENARIO, ad("Ad body", "Go", COVER, android.R.drawable.star_on)), true);
        assertNull(row.findViewById(R.id.item_big_btn));
        assertFullRow(row, 6, View.GONE, true);
    }

    @Test
    public void smallInstallRowLoadsIconUrlAndShowsLabel() throws Exception {
        // The small install row shows its label and a small button, like the small content row.
        View row = show(new NewsAdmobDownLoadSmallItem(new ONews("n4"), SCENARIO, ad("Ad body", "Go", COVER, 0)), true);
        assertFullRow(row, 2, View.VISIBLE, false);
        assertEquals("Go", text(row, R.id.item_small_btn));
    }

    @Test
    public void clickOnEachRowReportsItsIdAndScenario() throws Exception {
        // The debug flag is set before any click, as the last assertion expects a NewsSdk log line
        // from a click.
        c.a = true;
        // Icon id 0 on every row, so that only the row kind differs between clicks.
        BaseNewsItem[] rows = {
                contentItem(ad("b", "Go", COVER, 0)),
                new NewsAdmobContentSmallItem(new ONews("n2"), SCENARIO, ad("b", "Go", COVER, 0)),
                new NewsAdmobDownLoadItem(new ONews("n3"), SCENARIO, ad("b", "Go", COVER, 0)),
                new NewsAdmobDownLoadSmallItem(new ONews("n4"), SCENARIO, ad("b", "Go", COVER, 0))};
        for (BaseNewsItem row : rows) {
            // performClick returns true only when a click listener was set and called, so this
            // also proves that each row registered its view.
            assertTrue(show(row, true).performClick());
            // poll waits up to five seconds for the report thread; since each click waits for its
            // own report, the queries arrive in row order, e.g. id=n2&scenario=home for the second
            // row.
            assertEquals("id=" + row.id() + "&scenario=home", server.reports.poll(5, TimeUnit.SECONDS));
        }
        // Only the last row's line is checked; its message joins the id n4 and the ad title with a
        // comma.
        assertTrue(ShadowLog.getLogsForTag("NewsSdk").stream()
                .anyMatch(log -> log.msg.equals("IAdOnClickListener n4,Ad title")));
    }

    @Test
    public void blankOrNullBodyEmptyCallToActionAndNoIconHideOrKeepDefaults() {
        // A body of spaces counts as blank and is hidden, an empty call to action falls back to
        // Open, and an icon id of 0 hides the icon; the second row checks that a null body is
        // hidden too.
        View row = show(contentItem(ad("  ", "", COVER, 0)), true);
        assertEquals(View.GONE, row.findViewById(R.id.item_body).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.item_ad_icon).getVisibility());
        assertEquals("Open", text(row, R.id.item_big_btn));
        row = show(contentItem(ad(null, "Go", COVER, 0)), true);
        assertEquals(View.GONE, row.findViewById(R.id.item_body).getVisibility());
    }

    @Test
    public void hiddenRowHidesImagesAndReportsNoClick() throws Exception {
        // A row that is not visible to the user hides both images, and its click must send no
        // report within 300 ms.
        View row = show(contentItem(ad("Ad body", "Go", COVER, android.R.drawable.star_on)), false);
        assertEquals(View.GONE, row.findViewById(R.id.item_img).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.item_ad_icon).getVisibility());
        row.performClick();
        assertNull(server.reports.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void failedImageUrlKeepsPlaceholder() throws Exception {
        // A file: URL to a missing file makes openStream throw, so the view keeps its default
        // image and loadedImage times out after about a second.
        View row = show(contentItem(ad("Ad body", "Go", "file:/no/such.png", 0)), true);
        Bitmap placeholder = ((BitmapDrawable) activity.getDrawable(R.drawable.onews_sdk_item_big_default)).getBitmap();
        // sameAs compares pixels, because the drawable shown and this fresh resource lookup are
        // different objects.
        assertTrue(loadedImage(row).sameAs(placeholder));
    }
}
