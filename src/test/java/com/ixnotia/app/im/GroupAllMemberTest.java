/*
 * Starts the all-members screen for a city group of 55 users and checks its fifty-per-page
 * loading, its title, and that a member row opens that member's riding info.
 */
package com.ixnotia.app.im;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.im.activity.ContactsActivity;
import com.ixnotia.app.im.activity.GroupAllMemberActivity;
import com.ixnotia.app.im.api.GroupApi;
import com.ixnotia.app.im.model.GroupInfoModel;
import com.ixnotia.app.statistics.activity.UserRidingInfoActivity;
import com.ixnotia.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class GroupAllMemberTest extends ImTestBase {

    @Test
    public void listsAllMembersFiftyAtATimeAndOpensAMembersRidingInfo() {
        Store.User me = signedIn(imUser("13800000001"));
        me.cityCode = "310100";
        me.nickName = "群主";
        // Fifty-four extra users in city 310100 plus the signed-in user make 55 members, so the
        // first page shows 50 and one scroll to the end adds the last 5.
        for (int i = 0; i < 54; i++) {
            imUser(String.format("139%08d", i)).cityCode = "310100";
        }
        ContactsActivity host = start(ContactsActivity.class);
        ListModel<GroupInfoModel> groups = call(host, callback -> new GroupApi(host).getGroups(0, 10, callback));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupAllMemberActivity.class);
        intent.putExtra("targetId", groups.getList().get(0).getId() + "");
        GroupAllMemberActivity screen = start(GroupAllMemberActivity.class, intent);
        RecyclerView members = screen.findViewById(R.id.message_center_list);
        waitUntil("the first page", () -> rows(members) == 50);
        assertEquals(getString(R.string.group_all_member, 55), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        scrollToEnd(members);
        waitUntil("the second page", () -> rows(members) == 55);

        // Scrolling back to the top lays out the first rows again, since row only searches the
        // list's attached children; the 群主 row belongs to the signed-in user.
        members.scrollToPosition(0);
        row(members, "群主").performClick();
        assertEquals(me.id, waitForScreen(UserRidingInfoActivity.class).getIntExtra("toUid", 0));
    }

    /**
     * Formats a string resource with arguments, such as the screen title with the member count 55.
     */
    private static String getString(int res, Object... args) {
        return RuntimeEnvironment.getApplication().getString(res, args);
    }
}
