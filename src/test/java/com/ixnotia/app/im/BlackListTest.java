/*
 * Checks the IM blacklist screen with ImTestBase's helpers and the in-process IM server. The first
 * test blacklists a second user through BlacklistApi, confirms it on the IM server by both users'
 * ryTokens, then opens a fresh screen, removes that user's row by nickname and waits until the
 * server lets go of the user and the empty state shows with no rows left. The second test logs the
 * token out on the server and expects the screen to ask for a new sign-in.
 */
package com.ixnotia.app.im;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.UserSession;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.im.activity.BlackListActivity;
import com.ixnotia.app.im.api.BlacklistApi;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.InProcessServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BlackListTest extends ImTestBase {

    @Test
    public void listsBlacklistedUsersAndRemoveTakesThemOff() {
        Store.User me = signedIn(imUser("13800000001"));
        Store.User pest = imUser("13800000002");
        pest.nickName = "骚扰者";
        BlackListActivity host = start(BlackListActivity.class);
        // The add is made through the API with a first screen as host, so the screen under test
        // opens on a filled list.
        this.<String>call(host, callback -> new BlacklistApi(host).addToBlacklist(pest.id, callback));
        assertTrue(InProcessServer.getInstance().isInBlacklist(me.ryToken, pest.ryToken));

        // A second screen is started so its list loads with the user already blacklisted.
        BlackListActivity screen = start(BlackListActivity.class);
        RecyclerView list = screen.findViewById(R.id.message_center_list);
        // The row is found by the nickname set above.
        row(list, "骚扰者").findViewById(R.id.contact_item_black_remove).performClick();

        waitUntil("the user off the blacklist", () -> !InProcessServer.getInstance().isInBlacklist(me.ryToken, pest.ryToken));
        View empty = screen.findViewById(R.id.message_center_state_view);
        waitUntil("the empty state", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
    }

    @Test
    public void anExpiredLoginAsksToSignInAgain() {
        signedIn(imUser("13800000001"));
        // With the token logged out on the server, the blacklist load is answered as an expired
        // login.
        server.store.logout(UserSession.getInstance().getToken());
        start(BlackListActivity.class);
        waitUntil("the sign-in dialog", () -> ShadowDialog.getLatestDialog() instanceof ReloginDialog);
    }
}
