/*
 * Shows one user's profile page: a cover-picture banner, the avatar and personal details, level
 * badges, and five tabs of sports data. Four presenters are created in initPresenters and fire
 * their requests at once. Their results come back through the view callbacks, which fill the views
 * and swap the loading StateView for the content layout. userId comes from the launch bundle. It
 * decides whether the page shows the owner's edit button or a chat button, and presenters read it
 * through getUserId and getProfileUid. A collapsing app bar switches the title bar between a
 * transparent and a solid style, and an EventBus subscriber moves the banner to a posted index.
 */
package com.ixnotia.app.profile.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.common.collect.Lists;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.activity.ImagePreviewActivity;
import com.ixnotia.app.common.activity.ImageZoomSingleActivity;
import com.ixnotia.app.common.adapter.TabPagerAdapter;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.model.ImageInfo;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;
import com.ixnotia.app.common.view.LoadingDialog2;
import com.ixnotia.app.common.view.NoScrollGridLayoutManager;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.im.contract.ImContract;
import com.ixnotia.app.im.presenter.ImPresenter;
import com.ixnotia.app.im.manager.ChatManager;
import com.ixnotia.app.level.adapter.LevelListAdapter;
import com.ixnotia.app.level.contract.LevelContract;
import com.ixnotia.app.level.presenter.LevelPresenter;
import com.ixnotia.app.level.model.SportsLevelModel;
import com.ixnotia.app.profile.contract.ProfileContract2;
import com.ixnotia.app.profile.presenter.UserInfoPresenter;
import com.ixnotia.app.profile.fragment.ClimbingStairsDataFragment;
import com.ixnotia.app.profile.fragment.RidingDataFragment;
import com.ixnotia.app.profile.fragment.SimpleSportsDataFragment;
import com.ixnotia.app.profile.fragment.WalkDataFragment;
import com.ixnotia.app.profile.model.UserSportsDataModel;
import com.ixnotia.app.statistics.contract.SportsDataContract;
import com.ixnotia.app.statistics.presenter.StatisticsPresenter;
import com.ixnotia.app.statistics.model.UserRidingInfoModel;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户信息页面
 */

public class UserInfoActivity extends BaseActivity implements ImContract.ImView,
        LevelContract.LevelView, ProfileContract2.ProfileView, SportsDataContract.SportsDataView {
    @BindView(R.id.uri_pic)
    ConvenientBanner uriPic;
    @BindView(R.id.uri_avatar)
    ImageView uriAvatar;
    @BindView(R.id.uri_avatar_layout)
    RelativeLayout uriAvatarLayout;
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.title_background)
    RelativeLayout titleBackground;
    @BindView(R.id.uri_toolbar)
    Toolbar uriToolbar;
    @BindView(R.id.uri_nickname)
    TextView uriNickname;
    @BindView(R.id.uri_gender)
    ImageView uriGender;
    @BindView(R.id.uri_age)
    TextView uriAge;
    @BindView(R.id.uri_constellation)
    TextView uriConstellation;
    @BindView(R.id.uri_credit)
    TextView uriCredit;
    @BindView(R.id.uri_tab_layout)
    SlidingTabLayout uriTabLayout;
    @BindView(R.id.uri_al)
    AppBarLayout uriAl;
    @BindView(R.id.uri_vp)
    ViewPager uriVp;
    @BindView(R.id.right_button)
    ImageButton rightButton;
    @BindView(R.id.uri_info_layout)
    LinearLayout uriInfoLayout;
    @BindView(R.id.uri_talk)
    TextView uriTalk;
    @BindView(R.id.uri_fill_view)
    View uriFillView;
    @BindView(R.id.uri_state_view)
    StateView uriStateView;
    @BindView(R.id.uri_content_layout)
    RelativeLayout uriContentLayout;
    @BindView(R.id.uri_address)
    TextView uriAddress;
    @BindView(R.id.uri_level_list)
    RecyclerView uriLevelList;

    /**
     * Cover picture URLs parsed in showUserInfo. The banner holders read this list when a picture
     * is tapped, so it stays null until user info arrives.
     */
    private List<String> coverPics;
    /**
     * Id of the profile being shown. It is compared with the logged-in user's id to pick owner or
     * visitor mode, and it is returned to presenters by getUserId and getProfileUid.
     */
    private int userId;
    private StatisticsPresenter statisticsPresenter;
    private ImPresenter imPresenter;
    private UserInfoPresenter profilePresenter;
    private LevelPresenter levelPresenter;
    private LevelListAdapter levelAdapter;
    /**
     * Avatar URL stored by showUserInfo. A tap on the avatar before that arrives opens the zoom
     * page with a null URL.
     */
    private String avatarUrl;
    /**
     * Flag copied from the user info. When it is 1, a tap on a banner picture opens the profile
     * edit page instead of the image preview.
     */
    private int showUploadCover;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public int getBackMode() {
        return 1;
    }

    @Override
    public int getTitleBarMode() {
        return 7;
    }

    @Override
    public int getContentMode() {
        return 0;
    }

    @Override
    public void setStatusBarStyle() {
        StatusBarUtil.setTransparent(this);
    }

    @TargetApi(16)
    @Override
    public void initViews() {
        // Registers for EventBus events so that setCurrentPic receives banner index messages.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        setSupportActionBar(uriToolbar);
        tvTitle.setVisibility(View.GONE);
        // Shows a score of 0 until showUserInfo replaces it with the real score.
        uriCredit.setText(getString(R.string.user_scores, 0));
        uriAl.setTargetElevation(0);
        // The offset i is the app bar's vertical offset, which is zero when fully expanded and
        // negative while collapsing. The bar turns solid white once at least 82% of the scroll
        // range is used up. For example, with a total range of 500 px, offsets from -410 to -500
        // give the white bar with a dark back arrow, and any smaller collapse keeps the
        // transparent shadow style with white icons.
        uriAl.addOnOffsetChangedListener((appBarLayout, i) -> {
            if ((Math.abs(i) <= appBarLayout.getTotalScrollRange()) && (Math.abs(i) >= appBarLayout.getTotalScrollRange() * 0.82)) {
                titleBackground.setBackgroundColor(getResources().getColor(R.color.white));
                uriFillView.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                rightTextButton.setTextColor(getResources().getColor(R.color.text_color_deep));
                leftButton.setImageResource(R.mipmap.back_arrow);
            } else {
                titleBackground.setBackground(getResources().getDrawable(R.mipmap.title_shadow_bg));
                uriFillView.setVisibility(View.INVISIBLE);
                tvTitle.setVisibility(View.GONE);
                rightTextButton.setTextColor(getResources().getColor(R.color.white));
                leftButton.setImageResource(R.mipmap.back_arrow_white);
            }
        });
        // Owner mode when the shown id equals the logged-in user's id: the page offers an edit
        // button and hides chat. Any other id gets the chat button instead. This needs readIntent
        // to have stored userId already.
        if (userId == MyApplication.instance.getUserInfo().getId()) {
            rightTextButton.setText(R.string.edit_profile);
            rightTextButton.setVisibility(View.VISIBLE);
            rightTextButton.setTextColor(getResources().getColor(R.color.white));
            uriTalk.setVisibility(View.GONE);
        } else {
            uriTalk.setVisibility(View.VISIBLE);
            rightTextButton.setVisibility(View.GONE);
        }
        // Sets the expanded-state look up front, because the offset listener only applies it after
        // the first offset change.
        leftButton.setImageResource(R.mipmap.back_arrow_white);
        titleBackground.setBackground(getResources().getDrawable(R.mipmap.title_shadow_bg));
        uriFillView.setVisibility(View.INVISIBLE);
        levelAdapter = new LevelListAdapter(this, userId);
        // Lays the level badges out five per row in a grid manager named as non-scrolling.
        uriLevelList.setLayoutManager(new NoScrollGridLayoutManager(this, 5));
        uriLevelList.setAdapter(levelAdapter);
        // Hides the content and shows the loading state until the sports data arrives.
        initStateView();
    }

    @Override
    public void readIntent(Bundle savedInstanceState) {
        // Reads the target user's id from the "toUid" key of the bundle passed in.
        userId = savedInstanceState.getInt("toUid");
    }

    @Override
    public void initPresenters() {
        // Each request starts as soon as its presenter exists. The replies reach this activity
        // through the contract callbacks below.
        statisticsPresenter = new StatisticsPresenter(this, this);
        statisticsPresenter.requestUserInfo();
        imPresenter = new ImPresenter(this, this);
        profilePresenter = new UserInfoPresenter(this, this);
        profilePresenter.requestSportsData();
        levelPresenter = new LevelPresenter(this, this);
        levelPresenter.requestLevels();
    }

    @Override
    public void collectPresenters(List<WeakReference<BasePresenter>> presenters) {
        // Holds the presenters only weakly and relies on initPresenters having created them first.
        // Otherwise each reference holds null.
        presenters.add(new WeakReference(statisticsPresenter));
        presenters.add(new WeakReference(imPresenter));
        presenters.add(new WeakReference(profilePresenter));
        presenters.add(new WeakReference(levelPresenter));
    }

    @Override
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finishPage();
                break;
            case R.id.uri_avatar_layout:
                // Passes the avatar view's size and its position in the window to the zoom page.
                // The window position comes from getLocationInWindow as an [x, y] pair.
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.bigImageUrl = avatarUrl;
                imageInfo.imageViewHeight = v.getHeight();
                imageInfo.imageViewWidth = v.getWidth();
                int[] ints = new int[2];
                v.getLocationInWindow(ints);
                imageInfo.imageViewX = ints[0];
                imageInfo.imageViewY = ints[1];
                Bundle bundle = new Bundle();
                bundle.putSerializable("imageInfo", imageInfo);
                Intent intent = new Intent(this, ImageZoomSingleActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // Zero enter and exit animations stop the system transition from playing over the
                // zoom page's own.
                overridePendingTransition(0, 0);
                break;
            case R.id.uri_talk:
                // Opens a chat with the shown user, using the id as a string and the nickname
                // currently displayed. It then notifies the IM presenter and closes this page.
                ChatManager.getInstance().startChat(this, userId + "", uriNickname.getText().toString());
                imPresenter.requestChat();
                finishPage();
                break;
            case R.id.right_text_button:
                // The edit button is only visible in owner mode. It opens ProfileActivity flagged
                // as coming from the edit action.
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("fromEditProfile", true);
                openActivity(ProfileActivity.class, bundle2);
                break;
        }
    }

    @Override
    public void collectClickViews(List<View> clickViews) {
        // Registers exactly the four views that setClickListener handles.
        clickViews.addAll(Lists.newArrayList(leftButton, uriAvatarLayout, rightTextButton, uriTalk));
    }

    /**
     * Both getUserId and getProfileUid return the same id, so each contract's presenter gets the
     * shown user.
     */
    @Override
    public int getUserId() {
        return userId;
    }


    @Override
    public void showNoNetwork() {
        ToastUtils.show(getString(R.string.not_network));
        uriStateView.setState(StateView.StateType.STATE_NO_NET);
    }

    @Override
    public void showLoading() {
        LoadingDialog2.create(this).show();
    }

    @Override
    public void showError(Object... agrs) {
        // Shows the second argument as the toast text, so callers must pass a String at index 1.
        ToastUtils.show((String) agrs[1]);
        uriStateView.setState(StateView.StateType.STATE_ERROR);
    }

    /**
     * Fills the header from the user info, then builds the banner from the parsed cover list.
     */
    @Override
    public void showUserInfo(UserRidingInfoModel userRidingInfo) {
        avatarUrl = userRidingInfo.getSavater();
        tvTitle.setText(userRidingInfo.getNickName());
        uriNickname.setText(userRidingInfo.getNickName());
        uriAge.setText(userRidingInfo.getGeneration());
        String address;
        // Each space in the city name is replaced by the string resource R.string.space. For
        // example, "A B" becomes "A", that resource's text and then "B". Names without a space are
        // shown unchanged.
        if (userRidingInfo.getCityName().contains(" ")) {
            address = userRidingInfo.getCityName().replace(" ", getString(R.string.space));
        } else {
            address = userRidingInfo.getCityName();
        }
        uriAddress.setText(address);
        uriConstellation.setText(userRidingInfo.getConstellation());
        // A gender of 1 selects the male icon, and any other value selects the female icon.
        uriGender.setImageResource(userRidingInfo.getGender() == 1 ? R.mipmap.man_icon : R.mipmap.woman_icon);
        ImageLoader.getInstance().loadAvatar(this, userRidingInfo.getSavater(), uriAvatar, R.mipmap.defalut_photo);
        uriCredit.setText(getString(R.string.user_scores, userRidingInfo.getScore()));
        coverPics = statisticsPresenter.parseCoverPics(userRidingInfo.getUserCoverPics());
        setupBanner(coverPics);
        // This is stored after the banner is built, but the banner's click handler reads it at tap
        // time, so the order does not matter.
        showUploadCover = userRidingInfo.getShowUploadCover();
    }

    /**
     * Runs on the main thread. It only acts on messages tagged "picIndex" and moves the banner to
     * the page index they carry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCurrentPic(EventMessage<Integer> eventMessage) {
        if (eventMessage.tag.equals("picIndex")) {
            uriPic.setcurrentitem(eventMessage.content);
        }
    }

    /**
     * Inner class so it can read the activity's coverPics, showUploadCover and uriPic when a
     * picture is tapped. Each holder owns one ImageView. createView must run before UpdateUI fills
     * that view.
     */
    public class BannerHolder implements com.bigkoo.convenientbanner.holder.Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> {
                // When the flag is 1, a tap opens the profile edit page. Otherwise it opens a
                // preview of all cover pictures.
                if (showUploadCover == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("fromEditProfile", true);
                    openActivity(ProfileActivity.class, bundle);
                } else {
                    List<ImageInfo> imageInfos = new ArrayList<>();
                    // Every entry gets this ImageView's bounds, because the banner shows one
                    // picture at a time in the same place.
                    for (String pic : coverPics) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.bigImageUrl = pic;
                        imageInfo.imageViewHeight = imageView.getHeight();
                        imageInfo.imageViewWidth = imageView.getWidth();
                        int[] ints = new int[2];
                        imageView.getLocationInWindow(ints);
                        imageInfo.imageViewX = ints[0];
                        imageInfo.imageViewY = ints[1];
                        imageInfos.add(imageInfo);
                    }
                    Intent intent = new Intent(UserInfoActivity.this, ImagePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfos);
                    // Starts the preview at the banner's current page. CAN_SET is false for this
                    // preview.
                    bundle.putInt("CURRENT_ITEM", uriPic.getCurrentItem());
                    bundle.putBoolean("CAN_SET", false);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Loads the picture for this page, with a default image as placeholder.
            ImageLoader.getInstance().loadImage(UserInfoActivity.this, data, imageView, R.mipmap.defalut_image);
        }
    }

    private void setupBanner(List<String> picList) {
        // With zero or one picture, looping and swiping are turned off so a single page cannot be
        // dragged or wrapped.
        if (picList.size() <= 1) {
            uriPic.setCanLoop(false);
            uriPic.setManualPageable(false);
        }
        // The creator returns a fresh BannerHolder for each page. The indicator uses a normal and
        // a selected drawable, aligned to the right.
        uriPic.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return createBannerHolder();
            }

            public BannerHolder createBannerHolder() {
                return new BannerHolder();
            }
        }, picList)
                .setPageIndicator(new int[]{R.drawable.pic_indicator_normal, R.drawable.pic_indicator_selected}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        // Auto-advances every 10000 ms, which is 10 seconds.
        uriPic.startTurning(10000L);// 启动自动翻页
        // The offscreen limit equals the picture count, so every cover page stays created. The
        // page gap is 5 dp converted to pixels.
        uriPic.getViewPager().setOffscreenPageLimit(picList.size());
        uriPic.getViewPager().setPageMargin(DensityUtils.dp2px(context, 5f));
    }

    @Override
    public void showSportsData(UserSportsDataModel model) {
        // The first sports data reply replaces the state view with the content layout.
        uriStateView.setVisibility(View.GONE);
        uriContentLayout.setVisibility(View.VISIBLE);
        setupSportsTabs(model);
    }

    private void setupSportsTabs(UserSportsDataModel model) {
        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        // Five pages in a fixed order. The title array below must list the tabs in the same order.
        // The arm and deep data share one fragment type: each passes its own model with null in
        // the other slot, plus the value 2 or 1.
        fragments.add(WalkDataFragment.newInstance(model.getWalk()));
        fragments.add(SimpleSportsDataFragment.newInstance(model.getArm(), null, 2));
        fragments.add(SimpleSportsDataFragment.newInstance(null, model.getDeep(), 1));
        fragments.add(RidingDataFragment.newInstance(model.getRiding()));
        fragments.add(ClimbingStairsDataFragment.newInstance(model.getClimbing()));
        tabAdapter.setFragments(fragments, new String[]{"徒步", "弯举", "深蹲", "骑行", "爬楼"});
        // Keeps all five tab pages alive while swiping between them.
        uriVp.setOffscreenPageLimit(fragments.size());
        uriVp.setAdapter(tabAdapter);
        // The tab strip is bound only after the adapter is set, so it can read the pages and their
        // titles.
        uriTabLayout.setViewPager(uriVp);
    }

    @Override
    public void showLoadError() {
        uriStateView.setState(StateView.StateType.STATE_ERROR);
    }

    /**
     * Hands the list to the adapter made in initViews, so this must not run before initViews.
     */
    @Override
    public void showLevels(List<SportsLevelModel> levels) {
        levelAdapter.setData(levels);
    }

    @Override
    public int getProfileUid() {
        return userId;
    }

    private void initStateView() {
        uriContentLayout.setVisibility(View.GONE);
        uriStateView.setVisibility(View.VISIBLE);
        // Sets the icons and texts for the error and no-network states, then applies them.
        uriStateView.setErrorIcon(R.mipmap.service_error_icon)
                .setErrorText(getString(R.string.load_data_fail))
                .setNoNetText(getString(R.string.no_network))
                .setNoNetIcon(R.mipmap.no_network_icon)
                .apply();
        uriStateView.setState(StateView.StateType.STATE_LOADING);
        // Tapping the state icon retries the sports data and user info requests. The level request
        // is not retried here.
        uriStateView.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                profilePresenter.requestSportsData();
                statisticsPresenter.requestUserInfo();
            }
        });
    }
}
