/*
 * Shows one ranking screen: a header with the champion and a background image, a single
 * RankFragment page that holds the list, and a bar with the current user's own rank.
 * parseArguments reads targetId, dailyDate and rankType from the launch Bundle. initTitle picks
 * the title from rankType and builds the pager, and createPresenter makes a RankPresenter and
 * starts the first load. The RankView callbacks either update header views or forward to
 * rankFragment. loadPage is the listener method handed to the fragment; it records the requested
 * page and loads again.
 */
package com.ixnotia.app.rank.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.adapter.TabPagerAdapter;
import com.ixnotia.app.common.listener.OnRetryListener;
import com.ixnotia.app.common.utils.NumberFormatUtils;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.LoadingDialog2;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.profile.activity.UserInfoActivity;
import com.ixnotia.app.rank.contract.RankContract;
import com.ixnotia.app.rank.presenter.RankPresenter;
import com.ixnotia.app.rank.fragment.RankFragment;
import com.ixnotia.app.rank.model.RankInfoModel;
import com.ixnotia.app.rank.model.RankListModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class RankCommonActivity extends BaseActivity implements RankContract.RankView, RankFragment.OnLoadRankDataListener {
    @BindView(R.id.rank_detail_header_bg)
    ImageView rankDetailHeaderBg;
    @BindView(R.id.rank_detail_header_avatar)
    ImageView rankDetailHeaderAvatar;
    @BindView(R.id.rank_detail_header_champion_desc)
    TextView rankDetailHeaderChampionDesc;
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_button)
    ImageButton rightButton;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.title_background)
    RelativeLayout titleBackground;
    @BindView(R.id.rank_user_position)
    TextView rankUserPosition;
    @BindView(R.id.rank_user_avatar)
    ImageView rankUserAvatar;
    @BindView(R.id.rank_user_nickname)
    TextView rankUserNickname;
    @BindView(R.id.rank_user_km)
    NumTextView rankUserKm;
    @BindView(R.id.rank_detail_divide_line)
    View rankDetailDivideLine;
    @BindView(R.id.rank_user)
    RelativeLayout rankUser;
    @BindView(R.id.rank_common_vp)
    ViewPager rankCommonVp;
    @BindView(R.id.rank_user_km_layout)
    LinearLayout rankUserKmLayout;
    /**
     * Kept as the raw string from the Bundle; getTargetId converts it to an int on each call.
     */
    private String targetId;
    private int dailyDate;
    private int rankType;
    private RankPresenter presenter;
    private RankFragment rankFragment;
    /**
     * Page index last passed to loadPage, and 0 before any call; getTabIndex reports it.
     */
    private int tabIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank_common;
    }

    @Override
    public void initTitle() {
        // parseArguments must already have read rankType at this point. The value 2 selects the
        // walk title, and any other value, including the default 0, selects the detail title.
        if (rankType != 2) {
            tvTitle.setText(R.string.rank_detail);
        } else {
            tvTitle.setText(R.string.rank_walk);
        }
        setupViewPager();
    }

    /**
     * Creates rankFragment, which showRankList, showMyRank, refreshRankList and getRankCount
     * dereference, so those calls need this method to have run first. The adapter gets the one
     * fragment with a single empty tab title.
     */
    private void setupViewPager() {
        rankFragment = RankFragment.newInstance(rankType);
        rankFragment.setLoadRankDataListener(this);
        List<Fragment> fragments = Lists.newArrayList();
        fragments.add(rankFragment);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments, new String[]{""});
        rankCommonVp.setAdapter(adapter);
    }

    @Override
    public void parseArguments(Bundle bundle) {
        targetId = bundle.getString("targetId");
        dailyDate = bundle.getInt("dailyDate", 0);
        rankType = bundle.getInt("rankType", 0);
    }

    @Override
    public void createPresenter() {
        // The load starts as soon as the presenter exists, so the parsed arguments and
        // rankFragment are needed by then.
        presenter = new RankPresenter(this, this);
        presenter.loadRankData();
    }

    @Override
    public void addPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    public void setClickListener(View view) {
        // left_button is the only id handled here, and it matches the only view addTrackedViews
        // adds. Any other id is ignored.
        switch (view.getId()) {
            case R.id.left_button:
                onBackClick();
                break;
        }
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void addTrackedViews(List<View> views) {
        views.add(leftButton);
    }

    @Override
    public void showRankList(RankListModel rankListModel) {
        rankFragment.showRankList(rankListModel);
    }

    @Override
    public void showChampion(final RankInfoModel info) {
        ImageLoader.getInstance().loadAvatar(this, info.getSavater(), rankDetailHeaderAvatar, R.mipmap.defalut_photo);
        rankDetailHeaderChampionDesc.setText(getString(R.string.rank_walk_first, info.getNickName()));
        // The avatar and the description get the same behavior. When rankType is 3 a click does
        // nothing; otherwise it opens the champion's profile using the captured info.
        rankDetailHeaderAvatar.setOnClickListener(new OnRetryListener() {
            @Override
            public void onViewClick(View view) {
                if (rankType == 3) {
                    return;
                }
                openUserInfo(info);
            }
        });
        rankDetailHeaderChampionDesc.setOnClickListener(new OnRetryListener() {
            @Override
            public void onViewClick(View view) {
                if (rankType == 3) {
                    return;
                }
                openUserInfo(info);
            }
        });
    }

    @Override
    public void showMyRank(RankInfoModel myRankModel) {
        // A null model hides the user bar and tells the fragment to turn off its bottom margin.
        // Otherwise the margin is turned on and the bar is shown and filled.
        if (myRankModel != null) {
            rankFragment.setBottomMarginEnabled(true);
            rankUser.setVisibility(View.VISIBLE);
            rankUserPosition.setText(myRankModel.getRank() + "");

            ImageLoader.getInstance().loadAvatar(this, myRankModel.getSavater(), rankUserAvatar, R.mipmap.defalut_photo);
            rankUserNickname.setText(myRankModel.getNickName());
            rankUserKm.setText(NumberFormatUtils.formatDecimal(1, myRankModel.getDaliyKm()));
        } else {
            rankFragment.setBottomMarginEnabled(false);
            rankUser.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHeaderBackground(String urls) {
        ImageLoader.getInstance().loadImage(this, urls, rankDetailHeaderBg, R.mipmap.bg_icon);
    }

    @Override
    public void refreshRankList() {
        rankFragment.showEmptyState();
    }

    @Override
    public int getDailyDate() {
        return dailyDate;
    }

    @Override
    public int getTargetId() {
        // An empty or null targetId gives 0. Otherwise it must be a decimal integer, for example
        // "42" gives 42; any other text makes parseInt throw NumberFormatException.
        return TextUtils.isEmpty(targetId) ? 0 : Integer.parseInt(targetId);
    }

    @Override
    public int getRankType() {
        return rankType;
    }

    @Override
    public int getTabIndex() {
        return tabIndex;
    }

    @Override
    public int getRankCount() {
        return rankFragment.getPageSize();
    }

    @Override
    public void showNetworkError() {
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showError(Object... messages) {
        // Only the second element is shown, and it is cast to String. Callers must therefore pass
        // at least two arguments with a String at index 1.
        ToastUtils.show((String) messages[1]);
    }

    @Override
    public void showLoadingDialog() {
        // Builds a new LoadingDialog2 on each call; the instance is not kept here.
        LoadingDialog2.create(this).show();
    }

    @Override
    public void loadPage(int selectPage) {
        // tabIndex is updated before the load starts, so getTabIndex reports the requested page
        // during that load.
        tabIndex = selectPage;
        presenter.loadRankData();
    }

    private void openUserInfo(RankInfoModel info) {
        Bundle bundle = new Bundle();
        // The profile screen receives the user's uid under the key toUid.
        bundle.putInt("toUid", info.getUid());
        openActivity(UserInfoActivity.class, bundle);
    }

}
