/*
 * Drives the walk tab in near mode through WalkMapTestCase, which opens HomeActivity with the
 * device at a set point and offers map and view helpers. The tests take a point from one of eight
 * near-point markers through its route and lock to walking there and collecting the reward. They
 * also check the daily find count in the top hint, the lock surviving a closed and reopened tab,
 * and the refusal messages shown in popups. A lock uses one of the day's ten finds even when
 * cancelled, so a lock after ten is refused.
 */
package com.ixnotia.app.walk;

import android.view.View;

import com.amap.api.maps.model.Marker;
import com.ixnotia.app.R;
import com.ixnotia.server.Store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The walk tab in near mode (WalkPresenter): red packets placed around the user. */
public class WalkTabTest extends WalkMapTestCase {

    @Test
    public void nearTreasurePointsShowAsMarkersWithTheFindsLeft() {
        openWalkTabAsNewUser();
        // markers(String.class) zooms out and counts only near points: String objects other than
        // the route's start and end markers.
        waitUntil("near point markers", () -> markers(String.class).size() == 8);
        assertEquals("今日剩余寻宝10次", text(R.id.walk_top_hint_text));
    }

    @Test
    public void lockingAPointAndWalkingThereCollectsTheRedPacketIntoTheWallet() {
        Store.User user = openWalkTabAsNewUser();
        waitUntil("near point markers", () -> markers(String.class).size() == 8);
        Marker target = markers(String.class).get(0);
        walk.onMarkerClick(target);
        waitUntil("the route to the point", () -> view(R.id.walk_top_lock_btn).isShown());
        // Before locking, the top bar shows the route's distance and walking time.
        assertTrue(text(R.id.walk_top_lock_distance).startsWith("距离"));
        assertTrue(text(R.id.walk_top_lock_time).startsWith("步行约"));

        view(R.id.walk_top_lock_btn).performClick();
        View goAndGet = view(R.id.walk_top_locking_go_and_get);
        waitUntil("the point locked", goAndGet::isShown);
        // Locked but still far away, the collect button is shown but disabled; walkTo moves the
        // device about 10 m south of the marker, which enables it.
        assertFalse(goAndGet.isEnabled());

        walkTo(target);
        waitUntil("the point in reach", goAndGet::isEnabled);
        collectsTheRewardInto(user);
    }

    @Test
    public void cancellingTheLockGivesThePointBackButUsesAFind() {
        openWalkTabAsNewUser();
        lockANearPoint();

        view(R.id.walk_top_locking_cancel).performClick();
        waitUntil("the points again", () -> markers(String.class).size() == 8);
        assertFalse(view(R.id.walk_top_layout).isShown());
        // One cancelled lock takes the count from 10 to 9.
        assertEquals("今日剩余寻宝9次", text(R.id.walk_top_hint_text));
    }

    @Test
    public void refreshingWhileHoldingAPointIsRefused() {
        openWalkTabAsNewUser();
        lockANearPoint();

        view(R.id.walk_near_refresh).performClick();
        // The refusal comes as a popup message, and the point stays locked.
        waitUntil("the hint", () -> "已锁定宝藏，暂不能刷新".equals(shownWindowText(R.id.walk_message_text)));
        assertTrue(view(R.id.walk_top_locking_go_and_get).isShown());
    }

    @Test
    public void reopeningTheTabTakesUpTheLockedPointAgain() {
        openWalkTabAsNewUser();
        lockANearPoint();
        // Closing the tab and clearing the static map state as a fresh process would means the
        // held point on reopening cannot come from those static fields.
        closeWalkTab();
        freshMapState();

        openWalkTab();
        waitUntil("the held point", () -> view(R.id.walk_top_locking_go_and_get).isShown());
        // A held point taken up again shows a remaining-time countdown where the distance was.
        waitUntil("its countdown", () -> text(R.id.walk_top_lock_distance).startsWith("剩余时间"));
    }

    @Test
    public void aPointTakenUpAgainIsCollectedOnWalkingThere() {
        Store.User user = openWalkTabAsNewUser();
        Marker target = lockANearPoint();
        closeWalkTab();
        freshMapState();

        openWalkTab();
        View goAndGet = view(R.id.walk_top_locking_go_and_get);
        waitUntil("its countdown", () -> text(R.id.walk_top_lock_distance).startsWith("剩余时间"));
        // The marker from before the tab closed still holds the point's position, so the device
        // can walk there after reopening.
        walkTo(target);
        waitUntil("the point in reach", goAndGet::isEnabled);
        collectsTheRewardInto(user);
    }

    @Test
    public void aLockAfterTheDaysTenFindsShowsTheServersRefusal() {
        openWalkTabAsNewUser();
        // Ten lock-and-cancel rounds use every find of the day: the hint goes from 10 to 0.
        for (int i = 0; i < 10; i++) {
            lockANearPoint();
            view(R.id.walk_top_locking_cancel).performClick();
            waitUntil("the points again", () -> markers(String.class).size() == 8);
        }
        assertEquals("今日剩余寻宝0次", text(R.id.walk_top_hint_text));

        // At zero finds, tapping a point and showing its route still work; only the lock is
        // refused.
        walk.onMarkerClick(markers(String.class).get(0));
        waitUntil("the route to the point", () -> view(R.id.walk_top_lock_btn).isShown());
        view(R.id.walk_top_lock_btn).performClick();
        waitUntil("the refusal", () -> "今日寻宝次数已用完".equals(shownWindowText(R.id.walk_message_text)));
        assertFalse(view(R.id.walk_top_locking_go_and_get).isShown());
    }
}
