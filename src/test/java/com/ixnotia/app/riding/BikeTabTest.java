/*
 * Opens the home screen and its bike tab against the test server. It checks the schemes shown, the
 * scan button with and without the camera permission, the tab's shortcut buttons, and the start of
 * the retry service when a kept ride belongs to the user. openBikeTab signs in a user only if none
 * is registered yet and records the sign-in time as now. It then builds the home screen through
 * its lifecycle, taps the first tab and waits for the fragment and its scheme title. closeHome
 * tears that screen down after every test.
 */
package com.ixnotia.app.riding;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.ad.activity.AdCenterActivity;
import com.ixnotia.app.common.utils.PrefsUtils;
import com.ixnotia.app.home.activity.HomeActivity;
import com.ixnotia.app.home.model.SchemeInfoModel;
import com.ixnotia.app.rank.activity.RankListActivity;
import com.ixnotia.app.riding.activity.CustomerServiceActivity;
import com.ixnotia.app.riding.activity.ScanCodeActivity;
import com.ixnotia.app.riding.device.DeviceDataStore;
import com.ixnotia.app.riding.fragment.BikeFragment;
import com.ixnotia.app.riding.model.DeviceDataModel;
import com.ixnotia.app.riding.service.UpdateDeviceDataService;
import com.ixnotia.server.Store;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BikeTabTest extends AppTestCase {

    /**
     * Held so closeHome can run it through pause, stop and destroy after each test.
     */
    private ActivityController<HomeActivity> homeScreen;
    private BikeFragment bike;

    /** The home screen goes, so that its tabs (one instance each, app-wide) can join the next one. */
    @After
    public void closeHome() {
        if (homeScreen != null) {
            homeScreen.pause().stop().destroy();
        }
    }

    private void openBikeTab() {
        // A test that registered its own user beforehand keeps that user; otherwise one is made
        // here.
        if (server.store.users().isEmpty()) {
            signedIn(registered("13800138000", "secret1"));
        }
        // Signed in today already: no sign-in popup in the way.
        PrefsUtils.putLong(RuntimeEnvironment.getApplication(), "preLoginTime", System.currentTimeMillis());
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out.
        homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeScreen.get();
        RecyclerView tabs = home.findViewById(R.id.home_tab);
        // Position 0 of the tab bar is the bike tab; the fragment is looked up by its tag once the
        // tap has been handled.
        tabs.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil("the bike tab", () -> home.getSupportFragmentManager().findFragmentByTag("tag_bike") != null);
        bike = (BikeFragment) home.getSupportFragmentManager().findFragmentByTag("tag_bike");
        // Waiting for a non-empty title means every test begins with the schemes loaded.
        waitUntil("the schemes", () -> text(R.id.home_riding_title).length() > 0);
    }

    private String text(int id) {
        return ((TextView) bike.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void schemesLoadAndScanTakesTheRecommendedScheme() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        openBikeTab();
        assertEquals("认真骑：阻力按方案自动变化", text(R.id.home_riding_title));
        assertEquals("认真骑 30分钟/4.0元", text(R.id.home_select_mode));
        waitUntil("the ad", () -> "骑行送红包".equals(text(R.id.riding_activity_summary)));

        bike.getView().findViewById(R.id.home_scan_code_button).performClick();
        Intent scan = waitForScreen(ScanCodeActivity.class);
        // With nothing chosen, the scan carries the recommended scheme, id 5 in the server's data.
        assertEquals(5, ((SchemeInfoModel) scan.getSerializableExtra("schemeInfo")).getId());
    }

    @Test
    public void theScannerOpensOnceTheCameraIsAllowed() {
        // Location was allowed on the walk tab, so its request is not still waiting for an answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        openBikeTab();
        bike.getView().findViewById(R.id.home_scan_code_button).performClick();
        // Without CAMERA granted, the tap asks for permissions instead of opening the scanner.
        ShadowActivity.PermissionsRequest asked = shadowOf(homeScreen.get()).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));

        // The grant comes first so any re-check of the permission succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A fresh int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as allowed.
        int[] granted = new int[asked.requestedPermissions.length];
        homeScreen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        waitForScreen(ScanCodeActivity.class);
    }

    @Test
    public void aWaywardSchemeCanBeChosenForTheScan() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        openBikeTab();
        // Switching to the wayward mode changes the title and reloads the scheme list, hence the
        // wait below.
        bike.getView().findViewById(R.id.home_wayward_riding_view).performClick();
        assertEquals("任性骑：骑行中阻力自己调", text(R.id.home_riding_title));
        RecyclerView schemes = bike.getView().findViewById(R.id.home_price_vp).findViewById(R.id.riding_scheme_list);
        waitUntil("the wayward schemes", () -> schemes.getChildCount() > 0);
        schemes.getChildAt(0).findViewById(R.id.rmms_bg).performClick();
        assertEquals("任性骑 15分钟/2.0元", text(R.id.home_select_mode));

        bike.getView().findViewById(R.id.home_scan_code_button).performClick();
        Intent scan = waitForScreen(ScanCodeActivity.class);
        // The first wayward scheme chosen above is id 1, and that is what the scan carries.
        assertEquals(1, ((SchemeInfoModel) scan.getSerializableExtra("schemeInfo")).getId());
    }

    @Test
    public void theTabsButtonsOpenTheirScreens() {
        openBikeTab();
        bike.getView().findViewById(R.id.home_show_drag_change_explain).performClick();
        waitForScreen(CustomerServiceActivity.class);
        bike.getView().findViewById(R.id.home_show_statistics).performClick();
        waitForScreen(RankListActivity.class);
        bike.getView().findViewById(R.id.riding_bottom_activity_view).performClick();
        // The activity banner opens the ad centre with homeTabType 2.
        assertEquals(2, waitForScreen(AdCenterActivity.class).getIntExtra("homeTabType", 0));
    }

    @Test
    public void aRideKeptForThisUserStartsTheRetryServiceWhenTheTabOpens() {
        Store.User user = signedIn(registered("13800138000", "secret1"));
        // The kept ride has only the user's id set; openBikeTab keeps this user because one is
        // already registered.
        DeviceDataModel kept = new DeviceDataModel();
        kept.setUid(user.id);
        DeviceDataStore.saveData(RuntimeEnvironment.getApplication(), kept);
        openBikeTab();
        List<String> started = new ArrayList<>();
        // Drains every started service, since others may start too; on failure the message lists
        // them all.
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(UpdateDeviceDataService.class.getName()));
    }
}
