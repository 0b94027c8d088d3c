/*
 * Drives the contacts screen against the in-process server. Each test signs a user in with
 * ImTestBase helpers and seeds friendships or a city through the app's own FriendApi or the store.
 * It then starts ContactsActivity and checks its two pager tabs and its title button. The friends
 * tab is checked for rows, paging ten at a time, footer states and the retry after a lost
 * connection. The groups tab is checked for the city group and its empty state. Friendships are
 * added through one screen and read by a freshly started one, so the lists checked load after the
 * friendships exist.
 */
package com.ixnotia.app.im;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.FooterHelper;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.ixnotia.app.im.activity.BlackListActivity;
import com.ixnotia.app.im.activity.ContactsActivity;
import com.ixnotia.app.im.api.FriendApi;
import com.ixnotia.app.statistics.activity.UserRidingInfoActivity;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ContactsTest extends ImTestBase {

    /**
     * Makes the given user a friend of the signed-in user through the app's FriendApi, blocking in
     * call until the server answers; the String type argument sets the callback's data type.
     */
    private void addFriend(ContactsActivity host, Store.User friend) {
        this.<String>call(host, callback -> new FriendApi(host).addFriend(friend.id, callback));
    }

    /**
     * Finds the list inside the pager's child view at index tab; the tests pass 0 for the friends
     * tab and 1 for the groups tab.
     */
    private static RecyclerView tabList(ContactsActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.contacts_vp);
        return pager.getChildAt(tab).findViewById(R.id.list_recycler_view);
    }

    @Test
    public void theFriendsTabListsContactsAndOpensTheirRidingInfo() {
        signedIn(imUser("13800000001"));
        ContactsActivity screen = start(ContactsActivity.class);
        Store.User friend = imUser("13800000002");
        friend.nickName = "小明";
        this.<String>call(screen, callback -> new FriendApi(screen).addFriend(friend.id, callback));

        // A second screen is started because the first one loaded its lists before the friendship
        // existed, and the friends list is read from this one.
        ContactsActivity contacts = start(ContactsActivity.class);
        RecyclerView friends = tabList(contacts, 0);
        row(friends, "小明").performClick();
        Intent info = waitForScreen(UserRidingInfoActivity.class);
        // The riding-info screen must receive the friend's id as toUid, and 0 is the default when
        // that extra is missing.
        assertEquals(friend.id, info.getIntExtra("toUid", 0));
        // rows counts the inner adapter without the footer, so one row means only the added friend
        // is listed.
        assertEquals(1, rows(friends));
    }

    /**
     * Signs in a user, adds count new friends and returns the friends list of a newly started
     * screen.
     */
    private RecyclerView friendsOf(int count) {
        signedIn(imUser("13800000001"));
        ContactsActivity host = start(ContactsActivity.class);
        for (int i = 0; i < count; i++) {
            // Mobiles are 139 plus eight digits of count * 100 + i; for count 12 that is
            // 13900001200 through 13900001211, all distinct from the signed-in 13800000001.
            Store.User friend = imUser(String.format("139%08d", count * 100 + i));
            this.<String>call(host, callback -> new FriendApi(host).addFriend(friend.id, callback));
        }
        return tabList(start(ContactsActivity.class), 0);
    }

    @Test
    public void theFriendsListLoadsTenAtATimeToTheEnd() {
        RecyclerView friends = friendsOf(12);
        // With 12 friends and pages of ten, the first load shows 10 rows, and one scroll to the
        // end appends the other 2 for 12.
        waitUntil("the first page", () -> rows(friends) == 10);
        scrollToEnd(friends);
        waitUntil("the second page", () -> rows(friends) == 12);
        scrollToEnd(friends);
        // A further scroll finds no more friends, so the footer switches to TheEnd without adding
        // rows.
        waitUntil("the end footer", () -> FooterHelper.getFooterState(friends) == RecyclerViewFooter.FooterState.TheEnd);
        assertEquals(12, rows(friends));
    }

    @Test
    public void theRetryAfterAnOfflineScrollLoadsTheNextPageNotTheFirstAgain() {
        RecyclerView friends = friendsOf(12);
        waitUntil("the first page", () -> rows(friends) == 10);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are reported disconnected, so no connection type remains for the
        // next page request.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        scrollToEnd(friends);
        // The failed page load leaves the footer in NetWorkError with the first ten rows kept.
        waitUntil("the error footer", () -> FooterHelper.getFooterState(friends) == RecyclerViewFooter.FooterState.NetWorkError);

        // Only Wi-Fi comes back, and clicking the footer is the retry that the error state offers.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ((HeaderFooterAdapter) friends.getAdapter()).getFooterView().performClick();
        waitUntil("the retried page", () -> rows(friends) > 10);
        // Twelve rows show that the retry fetched page two with the last 2 friends; reloading page
        // one instead would leave 10 rows or give 20.
        assertEquals(12, rows(friends));
    }

    @Test
    public void theGroupsTabListsMyCityGroupAndOpensItsChat() {
        Store.User me = signedIn(imUser("13800000001"));
        // City code 310100 with city name 上海 makes the group shown as 上海骑行群 appear in the groups
        // tab.
        me.cityCode = "310100";
        me.cityName = "上海";
        ContactsActivity contacts = start(ContactsActivity.class);
        ((ViewPager) contacts.findViewById(R.id.contacts_vp)).setCurrentItem(1);

        row(tabList(contacts, 1), "上海骑行群").performClick();
        Intent chat = nextStartedActivity();
        // The chat opens through a rong URI whose targetId is the group id; Integer.valueOf boxes
        // me.id so both sides of the comparison are Integer objects.
        assertEquals("rong", chat.getData().getScheme());
        assertEquals("/conversation/group", chat.getData().getPath());
        assertEquals(server.store.groupMembers(Integer.parseInt(chat.getData().getQueryParameter("targetId"))).get(0),
                Integer.valueOf(me.id));
    }

    @Test
    public void withoutACityTheGroupsTabLoadsThenSaysThereAreNoGroups() {
        signedIn(imUser("13800000001"));
        ContactsActivity contacts = start(ContactsActivity.class);
        // The groups tab's state view is already visible before that tab is selected.
        View state = ((ViewPager) contacts.findViewById(R.id.contacts_vp)).getChildAt(1).findViewById(R.id.list_state_view);
        assertEquals(View.VISIBLE, state.getVisibility());
        ((ViewPager) contacts.findViewById(R.id.contacts_vp)).setCurrentItem(1);
        // Without a city the groups tab ends by showing 暂无群组, and its list holds no rows.
        waitUntil("the empty groups state", () -> textView(state, "暂无群组") != null);
        assertEquals(0, rows(tabList(contacts, 1)));
    }

    @Test
    public void theBlacklistButtonOpensTheBlacklist() {
        signedIn(imUser("13800000001"));
        ContactsActivity contacts = start(ContactsActivity.class);
        // The title bar's right text button must be shown and must open the blacklist screen.
        View button = contacts.findViewById(R.id.right_text_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        waitForScreen(BlackListActivity.class);
    }
}
