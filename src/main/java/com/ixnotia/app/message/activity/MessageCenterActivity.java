/*
 * Shows the message center: a title bar with back and contacts buttons above three swipeable tabs
 * for letters, dynamic messages and system messages. The tabs are a ViewPager tied to a
 * SlidingTabLayout. Intent extras choose which tab opens first and whether the system tab carries
 * an unread dot, and selecting a tab clears its dot. The image loader cache is cleared when the
 * screen is destroyed.
 */
package com.ixnotia.app.message.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.adapter.TabPagerAdapter;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.im.activity.ContactsActivity;
import com.ixnotia.app.message.fragment.DynamicMessageFragment;
import com.ixnotia.app.message.fragment.MessageConversationFragment;
import com.ixnotia.app.message.fragment.SystemMessageFragment;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_button)
    ImageButton rightButton;
    @BindView(R.id.message_center_tab)
    SlidingTabLayout messageCenterTab;
    @BindView(R.id.message_center_vp)
    ViewPager messageCenterVp;

    /**
     * Set in handleIntentExtras and read only in initTabs, so the extras must be handled before
     * initViews runs; otherwise this stays 0 and the letters tab opens.
     */
    private int pushType;
    /**
     * When true, the system tab (index 2) gets a small unread dot. It comes from the
     * isSystemMessage extra and is false when that extra is absent.
     */
    private boolean showSystemTab;
    private MessageConversationFragment letterFragment;

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> list) {

    }


    @Override
    public void initViews() {
        tvTitle.setText(R.string.message);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.mipmap.im_contacts);

        initTabs();
    }

    @Override
    public void initClickViews(List<View> views) {
        // These are the back and contacts buttons; setClickListener dispatches on their ids.
        views.addAll(Lists.newArrayList(
                new View[]{leftButton, rightButton}));
    }

    @Override
    public void loadData() {
    }

    private void initTabs() {

        letterFragment = MessageConversationFragment.newInstance();
        // The order here fixes the tab indices: 0 letters, 1 dynamic, 2 system. The title array
        // below and every setCurrentItem and dot index depend on it.
        List<Fragment> tabFragments = Arrays.asList(
                letterFragment,
                DynamicMessageFragment.newInstance(),
                SystemMessageFragment.newInstance());

        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        tabAdapter.setData(tabFragments, new String[]{
                getString(R.string.letter_message),
                getString(R.string.dynamic_message),
                getString(R.string.system_message)});
        messageCenterVp.setAdapter(tabAdapter);
        // Keeps all three fragments alive, so none is destroyed and recreated when the user moves
        // between tabs.
        messageCenterVp.setOffscreenPageLimit(3);
        messageCenterTab.setViewPager(messageCenterVp);
        // open the tab that matches the push type: the notification id (505050/909090) from
        // CorrespondedReceiver, or the raw push type (80/8) forwarded by HomeActivity
        switch (pushType) {
            case 505050:
            case 80:
                messageCenterVp.setCurrentItem(2);
                break;
            case 909090:
            case 8:
                messageCenterVp.setCurrentItem(1);
                break;
            // Any other value, including 0 when no pushType extra was sent, opens the letters tab.
            default:
                messageCenterVp.setCurrentItem(0);
                break;
        }

        if (showSystemTab) {
            messageCenterTab.showDot(2);
            // Positions the dot on tab 2, then sizes it to 6dp converted to pixels for the current
            // screen density.
            messageCenterTab.setMsgMargin(2, 35.0F, 1.0F);
            UnreadMsgUtils.setSize(messageCenterTab.getMsgView(2), DensityUtils.dp2px(context, 6.0F));
        }

        messageCenterVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page removes the unread dot from that tab's title.
                messageCenterTab.hideMsg(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void handleIntentExtras(Bundle extras) {

        // Both values feed initTabs. extras is dereferenced directly, so this relies on being
        // called with a non-null Bundle.
        pushType = extras.getInt("pushType", 0);
        showSystemTab = extras.getBoolean("isSystemMessage");
    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            case R.id.right_button:
                openActivity(ContactsActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the shared ImageLoader to clear its cache, passing this activity, after the base
        // class has finished its own teardown.
        ImageLoader.getInstance().clearCache(this, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }
}
