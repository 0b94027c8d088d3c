/*
 * Checks the riding end screen. Each test orders a ride on the server through Rides, then opens
 * the screen with the extras the riding screen passes. A paid ride is uploaded and its red packet
 * credits the wallet. An unpaid one fails the upload, so the data is kept in DeviceDataStore and
 * the retry service is started; that service uploads a kept ride and empties the store. Cards
 * fetched through getZdCards are opened from the end screen's list.
 */
package com.ixnotia.app.riding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.common.activity.BrowserActivity;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.riding.activity.RidingEndActivity;
import com.ixnotia.app.riding.device.DeviceDataStore;
import com.ixnotia.app.riding.model.DeviceDataModel;
import com.ixnotia.app.riding.model.ZdCardModel;
import com.ixnotia.app.riding.service.UpdateDeviceDataService;
import com.ixnotia.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RidingEndTest extends AppTestCase {

    private Store.User user;
    private RidingEndActivity end;

    @Before
    public void signIn() {
        // Every test needs a signed-in user; the field keeps it for its id and wallet.
        user = signedIn(registered("13800138000", "secret1"));
    }

    /**
     * exCal of 123456 is shown as 123.5, so the screen divides by 1000 and rounds to one decimal.
     */
    private static DeviceDataModel rideData(int meters, double exCal) {
        DeviceDataModel data = new DeviceDataModel();
        data.setRidingMeters(meters);
        data.setExCal(exCal);
        return data;
    }

    /** The end screen as the riding screen opens it: 98 = ended by the user, time in seconds. */
    private void openEnd(String logId, DeviceDataModel data, ArrayList<ZdCardModel> cards) {
        // ridingTime 600 seconds shows as "10:00" and is uploaded as 10 minutes.
        Intent intent = new Intent()
                .putExtra("ridingEndState", 98)
                .putExtra("ridingTime", 600)
                .putExtra("ridingLogId", logId)
                .putExtra("deviceData", data)
                .putExtra("getZdCardList", cards);
        end = start(RidingEndActivity.class, intent);
    }

    private String text(int id) {
        return ((TextView) end.findViewById(id)).getText().toString();
    }

    @Test
    public void theRideIsUploadedAndItsRedPacketOpens() {
        String logId = Rides.paid(server.store, user, 1);
        openEnd(logId, rideData(2500, 123456), new ArrayList<>());
        assertEquals("2500", text(R.id.end_mileage));
        assertEquals("10:00", text(R.id.end_sports_time));
        assertEquals("123.5", text(R.id.end_cal));

        waitUntil("the red packet", () -> end.findViewById(R.id.end_riding_reward_view).getVisibility() == View.VISIBLE);
        Store.Sport ride = server.store.sport("riding", logId, user.id);
        assertEquals(2500, ride.meters);
        assertEquals(10, ride.minutes);
        // The reward line shows the upper amount with two decimals, while the opened packet shows
        // "0.4" and credits 0.4 to rewardBalance.
        assertEquals("骑行最高可得0.40元奖励", text(R.id.end_riding_reward_explain));

        end.findViewById(R.id.end_riding_reward_close).performClick();
        waitUntil("the opened red packet", () -> end.findViewById(R.id.end_riding_reward_open).getVisibility() == View.VISIBLE);
        assertEquals("0.4", text(R.id.end_riding_red_packet_amount));
        assertEquals(0.4, server.store.wallet(user.id).rewardBalance, 1e-9);
    }

    @Test
    public void aFailedUploadIsKeptForTheRetryService() {
        // Ordered without payment, so the server refuses the upload with its message.
        String logId = Rides.unpaid(1);
        openEnd(logId, rideData(800, 5000), new ArrayList<>());
        waitUntil("the error toast", () -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        // The refused upload is kept under its log id, with the user's id and the end state 98.
        DeviceDataModel kept = (DeviceDataModel) DeviceDataStore.loadData(end);
        assertEquals(logId, kept.getIdKey());
        assertEquals(user.id, kept.getUid());
        assertEquals(98, kept.getRidingStatus());
        assertEquals(UpdateDeviceDataService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theRetryServiceUploadsAKeptRide() {
        Context app = RuntimeEnvironment.getApplication();
        String logId = Rides.paid(server.store, user, 1);
        DeviceDataModel kept = rideData(1200, 40000);
        kept.setIdKey(logId);
        kept.setUid(user.id);
        // Time 7 here is uploaded as 7 minutes, unlike the end screen, which converts seconds.
        kept.setTime(7);
        kept.setRidingStatus(99);
        DeviceDataStore.saveData(app, kept);

        // The service is started directly, and the store reads null once the upload has succeeded.
        Robolectric.buildService(UpdateDeviceDataService.class).create().startCommand(0, 1);
        waitUntil("the kept ride to be uploaded", () -> DeviceDataStore.loadData(app) == null);
        Store.Sport ride = server.store.sport("riding", logId, user.id);
        assertEquals(1200, ride.meters);
        assertEquals(7, ride.minutes);
    }

    /** The first cards of a 15-minute ride, as the riding screen gets them: ad, coupon, knowledge, red packet. */
    private static List<ZdCardModel> trackCards() {
        Map<String, Object> params = new HashMap<>();
        params.put("planTakingTime", 15);
        params.put("ridingMeters", 0);
        params.put("rewardFlag", 1);
        // The server returns the cards for a 15-minute plan at 0 meters with the reward flag on.
        return Rides.call(ApiServiceFactory.getApiService().getZdCards(params));
    }

    @Test
    public void openingACouponCardGrantsTheCoupon() {
        String logId = Rides.paid(server.store, user, 1);
        List<ZdCardModel> cards = trackCards();
        // Index 1 is the voucher card, as the assertion checks.
        ZdCardModel coupon = cards.get(1);
        assertEquals(ZdCardModel.VOUCHER, coupon.getCardType());
        openEnd(logId, rideData(400, 1000), new ArrayList<>(cards));

        RecyclerView list = end.findViewById(R.id.end_zd_card_list);
        waitUntil("the cards", () -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();
        waitUntil("the card dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.zd_card_voucher_value) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the coupon amount cut to an int.
        assertEquals(String.valueOf((int) coupon.getAmount()), ((TextView) dialog.findViewById(R.id.zd_card_voucher_value)).getText().toString());

        // Opening the card grants the coupon on the server to this user with the card's amount.
        Store.Coupon granted = server.store.coupons().get(0);
        assertEquals(user.id, granted.uid);
        assertEquals(coupon.getAmount(), granted.amount, 1e-9);
        assertEquals("骑行券", ((TextView) list.getChildAt(1).findViewById(R.id.zd_card_name)).getText().toString());
    }

    @Test
    public void anAdCardLeadsToItsPage() {
        String logId = Rides.paid(server.store, user, 1);
        List<ZdCardModel> cards = trackCards();
        assertEquals(ZdCardModel.ADCARD, cards.get(0).getCardType());
        openEnd(logId, rideData(400, 1000), new ArrayList<>(cards));

        RecyclerView list = end.findViewById(R.id.end_zd_card_list);
        waitUntil("the cards", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        waitUntil("the card dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.zd_ad_card_show_details) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.zd_ad_card_show_details).performClick();
        Intent page = waitForScreen(BrowserActivity.class);
        // The card's page opens in the browser with share type 2.
        assertEquals("http://www.ridingapp.example/activity/red-packet.html", page.getStringExtra("browserUrl"));
        assertEquals(2, page.getIntExtra("shareType", 0));
    }
}
