package com.ixnotia.app.im.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.adapter.TabPagerAdapter;
import com.ixnotia.app.im.fragment.FriendsFragment;
import com.ixnotia.app.im.fragment.GroupFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人通讯录
 */

public class ContactsActivity extends BaseActivity {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.contacts_tab)
    SlidingTabLayout contactsTab;
    @BindView(R.id.contacts_vp)
    ViewPager contactsVp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    public void handleIntentExtras(Bundle bundle) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews() {
        // The right button is titled as the black list because it opens BlackListActivity.
        tvTitle.setText(R.string.im_contacts);
        rightTextButton.setText(R.string.im_black_list);
        rightTextButton.setVisibility(View.VISIBLE);

        // The order of the fragments must match the order of the titles passed below: friends
        // first, then group.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(FriendsFragment.newInstance());
        fragmentList.add(GroupFragment.newInstance());
        TabPagerAdapter vpAdapter = new TabPagerAdapter(getSupportFragmentManager());
        vpAdapter.setData(fragmentList,new String[]{
                getString(R.string.friends),
                getString(R.string.group)
        });
        contactsVp.setAdapter(vpAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either fragment.
        contactsVp.setOffscreenPageLimit(2);
        contactsTab.setViewPager(contactsVp);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> elements) {

    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            case R.id.right_text_button:
                openActivity(BlackListActivity.class);
                break;
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        // Both ids handled in setClickListener are registered here.
        views.addAll(Lists.<View>newArrayList(leftButton, rightTextButton));
    }
}
