/*
 * Starts BrowserActivity either from a real caller screen or from an intent built by open. It then
 * drives the web view through Robolectric's ShadowWebView, calling the chrome client's title and
 * progress callbacks by hand as a page load would. Title, progress bar, back key and share
 * permission handling are each checked on the views the activity owns.
 */
package com.ixnotia.app.core;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.common.AppConstants;
import com.ixnotia.app.common.activity.BrowserActivity;
import com.ixnotia.app.voucher.activity.MyRidingCouponActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app web page (BrowserActivity): the page of the URL it is given under the given title (or
 * the page's own), a progress bar while loading, back through the page history, and an optional
 * share button.
 */
public class BrowserActivityTest extends AppTestCase {

    /**
     * Leaves the title extra out when title is null, so the activity falls back to the page's own
     * title. The share relation id is always 10001.
     */
    private static BrowserActivity open(String title, String url, boolean share) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
        if (title != null) {
            intent.putExtra(AppConstants.browserTitleKey, title);
        }
        intent.putExtra(AppConstants.browserUrlKey, url);
        intent.putExtra(AppConstants.browserShareKey, share);
        intent.putExtra(AppConstants.shareRelationIdKey, "10001");
        return start(BrowserActivity.class, intent);
    }

    private static ShadowWebView page(BrowserActivity browser) {
        return shadowOf((WebView) browser.findViewById(R.id.wb));
    }

    private static String title(BrowserActivity browser) {
        return ((TextView) browser.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void opensTheGivenUrlUnderTheGivenTitle() {
        signedIn(registered("13800138000", "secret1"));
        MyRidingCouponActivity coupons = start(MyRidingCouponActivity.class);
        coupons.findViewById(R.id.right_text_button).performClick();
        // The coupon screen's right button starts the browser. Its intent is reused to create the
        // screen, so the test checks exactly what the coupon screen sent.
        BrowserActivity browser = start(BrowserActivity.class, waitForScreen(BrowserActivity.class));

        assertEquals("http://www.ridingapp.example/couponExplain.html", page(browser).getLastLoadedUrl());
        String explain = browser.getString(R.string.riding_coupon_explain);
        assertEquals(explain, title(browser));
        // A page title that arrives later must not replace the title given in the intent.
        page(browser).getWebChromeClient().onReceivedTitle((WebView) browser.findViewById(R.id.wb), "网页标题");
        assertEquals(explain, title(browser));
        assertEquals(View.GONE, browser.findViewById(R.id.right_button).getVisibility());
    }

    @Test
    public void withoutATitleThePagesOwnIsShown() {
        // A null title means no title extra, so the heading waits for the page's title.
        BrowserActivity browser = open(null, "http://127.0.0.1:18080/files/help.html", false);

        page(browser).getWebChromeClient().onReceivedTitle((WebView) browser.findViewById(R.id.wb), "帮助中心");

        assertEquals("帮助中心", title(browser));
    }

    @Test
    public void progressBarShowsWhileThePageLoads() {
        BrowserActivity browser = open("帮助", "http://127.0.0.1:18080/files/help.html", false);
        WebView web = browser.findViewById(R.id.wb);
        ProgressBar progress = browser.findViewById(R.id.progress);

        // Mid-load progress shows the bar at that value.
        page(browser).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());

        // At 100 the load is done and the bar is hidden.
        page(browser).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void backGoesThroughThePageHistoryBeforeClosing() {
        BrowserActivity browser = open("帮助", "http://127.0.0.1:18080/files/help.html", false);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // With page history available, back goes one page back and the screen stays open.
        page(browser).setCanGoBack(true);
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, page(browser).getGoBackInvocations());
        assertFalse(browser.isFinishing());

        // With no history left, back finishes the screen.
        page(browser).setCanGoBack(false);
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(browser.isFinishing());
    }

    /** Taps share; the permissions asked for come back with this result. */
    private static void share(BrowserActivity browser, int result) {
        browser.findViewById(R.id.right_button).performClick();
        // The share tap must have asked for permissions; the request code and the permission list
        // are taken from that request.
        ShadowActivity.PermissionsRequest request = shadowOf(browser).getLastRequestedPermission();
        assertEquals(1230, request.requestCode);
        // Answers every requested permission with the same result, however many were asked for.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting on the shadow application as well makes later permission checks agree with
            // the result delivered below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Delivered by hand, since no system dialog answers the request under Robolectric.
        browser.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void shareButtonAsksForPermissionsThenOpensTheSharePopup() {
        BrowserActivity browser = open("活动", "http://127.0.0.1:18080/files/act.html", true);
        // The share button shows only when the share extra is true; the first test checks that it
        // is hidden otherwise.
        assertEquals(View.VISIBLE, browser.findViewById(R.id.right_button).getVisibility());

        share(browser, PackageManager.PERMISSION_GRANTED);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
    }

    @Test
    public void refusedPermissionsShowAHintInstead() {
        BrowserActivity browser = open("活动", "http://127.0.0.1:18080/files/act.html", true);

        share(browser, PackageManager.PERMISSION_DENIED);

        assertEquals(browser.getString(R.string.no_permission_hint), ShadowToast.getTextOfLatestToast());
        // No popup was ever shown, so the latest popup window is null.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
