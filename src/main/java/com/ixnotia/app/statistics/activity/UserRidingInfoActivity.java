/*
 * Shows one rider's profile and riding totals for the user id taken from the launch extras, and
 * lets the viewer open the avatar or cover pictures full screen, edit their own profile, or start
 * a chat with another rider. handleIntentExtras stores userId, which initViews compares with the
 * logged-in user's id and both presenters read back through getToUid and getFriendUid. loadData
 * builds the two presenters and asks the info presenter to load. Its result arrives in
 * showUserRidingInfo, which fills the views and builds the cover banner. setCurrentPic moves the
 * banner to a page index posted on the EventBus under the tag "picIndex".
 */
package com.ixnotia.app.statistics.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.common.collect.Lists;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.activity.ImagePreviewActivity;
import com.ixnotia.app.common.activity.ImageZoomSingleActivity;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.model.ImageInfo;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.im.chat.ChatManager;
import com.ixnotia.app.profile.activity.ProfileActivity;
import com.ixnotia.app.statistics.contract.RidingDetailContract;
import com.ixnotia.app.statistics.contract.UserRidingInfoContract;
import com.ixnotia.app.statistics.presenter.UserRidingInfoPresenterImpl;
import com.ixnotia.app.statistics.presenter.RidingDetailPresenterImpl;
import com.ixnotia.app.statistics.model.UserRidingInfoModel;
import com.ixnotia.app.statistics.view.CustomCircleProgressBar;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserRidingInfoActivity extends BaseActivity implements RidingDetailContract.RidingDetailView, UserRidingInfoContract.UserRidingInfoView {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.uri_avatar)
    ImageView uriAvatar;
    @BindView(R.id.uri_nickname)
    TextView uriNickname;
    @BindView(R.id.uri_credit)
    TextView uriCredit;
    @BindView(R.id.uri_current_mileage)
    NumTextView uriCurrentMileage;
    @BindView(R.id.uri_sports_time)
    NumTextView uriSportsTime;
    @BindView(R.id.uri_cal)
    NumTextView uriCal;
    @BindView(R.id.uri_pic)
    ConvenientBanner uriPic;
    @BindView(R.id.uri_avatar_layout)
    RelativeLayout uriAvatarLayout;
    @BindView(R.id.uri_gender)
    ImageView uriGender;
    @BindView(R.id.uri_age)
    TextView uriAge;
    @BindView(R.id.uri_constellation)
    TextView uriConstellation;
    @BindView(R.id.uri_riding_hint)
    TextView uriRidingHint;
    @BindView(R.id.uri_riding_progress)
    CustomCircleProgressBar uriRidingProgress;
    @BindView(R.id.uri_reference_size)
    TextView uriReferenceSize;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.title_background)
    RelativeLayout titleBackground;
    @BindView(R.id.uri_talk)
    TextView uriTalk;
    /**
     * Read from the "toUid" extra, and 0 when that key is absent. It serves as the presenters'
     * target id and as the chat partner's id.
     */
    private int userId;
    private UserRidingInfoPresenterImpl presenter;
    private RidingDetailPresenterImpl friendPresenter;
    /**
     * Null until showUserRidingInfo runs, so an avatar tap before the data arrives passes a null
     * URL to the zoom screen.
     */
    private String avatarUrl;
    /**
     * Kept after the banner is built because banner clicks turn every URL in it into the preview
     * list. It is null before the data arrives.
     */
    private List<String> coverPics;
    /**
     * A value of 1 makes a banner tap open profile editing instead of the picture preview.
     */
    private int showUploadCover;
    private int score;

    @Override
    public void isActive() {
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... obj) {
        // Only the second argument is used and it is cast to String, so callers must pass at least
        // two arguments with a String second.
        ToastUtils.show((String) obj[1]);
    }

    @Override
    public void detach() {
        // Called when the session is no longer valid; it prompts the user to log in again.
        ReloginDialog.createReloginDialog(this).show();
    }

    @Override
    public int getToUid() {
        return userId;
    }


    @Override
    public void showUserRidingInfo(UserRidingInfoModel dataModel) {
        avatarUrl = dataModel.getSavater();
        tvTitle.setText(dataModel.getNickName());
        uriCurrentMileage.setText(NumberFormatter.formatScaled(1, dataModel.getTotalRidingKms()));
        uriSportsTime.setText(NumberFormatter.formatScaled(1, dataModel.getTotalHours()));
        // The calorie total is turned into text by string concatenation before being set.
        uriCal.setText(dataModel.getTotalKCal() + "");
        uriNickname.setText(dataModel.getNickName());
        uriAge.setText(dataModel.getGeneration());
        uriConstellation.setText(dataModel.getConstellation());
        // Only gender 1 gets the man icon; 0, unknown or any other value shows the woman icon.
        uriGender.setImageResource(dataModel.getGender() == 1 ? R.mipmap.man_icon : R.mipmap.woman_icon);
        ImageLoader.getInstance().loadImageCentered(this, dataModel.getSavater(), uriAvatar, R.mipmap.defalut_photo);
        uriCredit.setText(getString(R.string.user_scores, dataModel.getScore()));
        score = dataModel.getScore();
        uriRidingHint.setText(dataModel.getInfo());
        uriRidingProgress.setProgress(dataModel.getPercent());
        uriReferenceSize.setText(dataModel.getTitle());
        // The cover list is saved in the field before initBanner so that banner click handlers
        // read the same list the pages were built from.
        coverPics = presenter.toLabelList(dataModel.getUserCoverPics());
        initBanner(coverPics);
        showUploadCover = dataModel.getShowUploadCover();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    /**
     * setBackground, used below, needs API 16, which this annotation covers.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initViews() {
        // Registers setCurrentPic for "picIndex" events delivered on the main thread.
        EventBus.getDefault().register(this);
        // The title text is filled in later by showUserRidingInfo, but it stays hidden.
        tvTitle.setVisibility(View.GONE);
        // Shows a score of 0 until the real score is loaded.
        uriCredit.setText(getString(R.string.user_scores, 0));
        // Viewing your own profile, for example userId 42 with the logged-in id 42, shows the edit
        // button and hides chat. Any other id does the reverse.
        if (userId == MyApplication.authModel.getUserInfo().getId()) {
            rightTextButton.setText(R.string.edit_profile);
            rightTextButton.setVisibility(View.VISIBLE);
            rightTextButton.setTextColor(getResources().getColor(R.color.white));
            uriTalk.setVisibility(View.GONE);
        } else {
            uriTalk.setVisibility(View.VISIBLE);
            rightTextButton.setVisibility(View.GONE);
        }
        leftButton.setImageResource(R.mipmap.back_arrow_white);
        titleBackground.setBackground(getResources().getDrawable(R.mipmap.title_shadow_bg));
    }

    @Override
    public void handleIntentExtras(Bundle extras) {
        userId = extras.getInt("toUid");
    }


    @Override
    public void loadData() {
        // The info presenter starts loading at once. The friend presenter is only created here and
        // acts later, when chat is tapped.
        presenter = new UserRidingInfoPresenterImpl(this, this);
        presenter.loadData();
        friendPresenter = new RidingDetailPresenterImpl(this, this);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // These are weak references; the presenter and friendPresenter fields are what keep the
        // presenters alive.
        presenters.add(new WeakReference<BasePresenter>(presenter));
        presenters.add(new WeakReference<BasePresenter>(friendPresenter));
    }

    @Override
    public void setClickListener(View clickView) {
        // Only the four views registered in initClickViews reach this switch. Any other id falls
        // to the default case.
        switch (clickView.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            case R.id.uri_avatar_layout:
                // The avatar layout's size and window position are sent with the image URL, and
                // the window transition is turned off.
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.bigImageUrl = avatarUrl;
                imageInfo.imageViewHeight = clickView.getHeight();
                imageInfo.imageViewWidth = clickView.getWidth();
                int[] locations = new int[2];
                clickView.getLocationInWindow(locations);
                imageInfo.imageViewX = locations[0];
                imageInfo.imageViewY = locations[1];

                Bundle bundle = new Bundle();
                bundle.putSerializable("imageInfo", imageInfo);
                Intent intent = new Intent(this, ImageZoomSingleActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.uri_talk:
                // The user id is passed as a string, and the peer's display name is read from the
                // nickname label.
                ChatManager.getInstance().startPrivateChat(this, userId + "", uriNickname.getText().toString());
                // The chat is started first, then the friend request is sent, and this screen
                // closes.
                friendPresenter.addFriend();
                finishWithAnimation();
                break;
            case R.id.right_text_button:
                // Opens profile editing in edit mode and closes this screen.
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("fromEditProfile", true);
                openActivityAndFinish(ProfileActivity.class, bundle2);
                break;
            default:
                break;
        }
    }

    @Override
    public void initClickViews(List<View> clickViews) {
        clickViews.addAll(Lists.newArrayList(new View[]{leftButton, uriAvatarLayout, rightTextButton, uriTalk}));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCurrentPic(EventMessage<Integer> event) {
        // Events with any other tag are ignored. A null tag would throw here.
        if (event.tag.equals("picIndex")) {
            uriPic.setcurrentitem(event.content);
        }
    }

    private void initBanner(List<String> images) {
        // With zero or one picture, looping and manual swiping are both switched off.
        if (images.size() <= 1) {
            uriPic.setCanLoop(false);
            uriPic.setManualPageable(false);
        }

        uriPic.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolder();
            }
        }, images).setPageIndicator(new int[]{R.drawable.pic_indicator_normal, R.drawable.pic_indicator_selected}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        // Pages advance automatically every 10000 ms, that is 10 seconds.
        uriPic.startTurning(10000L);
        // Keeps every cover page alive off screen. For example, 3 pictures give a limit of 3,
        // while an empty list gives 0, which ViewPager raises to 1.
        uriPic.getViewPager().setOffscreenPageLimit(images.size());
        // Leaves a 5 dp gap between pages, converted to pixels for the current screen density.
        uriPic.getViewPager().setPageMargin(DensityUtils.dp2px(context, 5.0F));
    }

    /**
     * Gives the friend presenter the same id as the info presenter.
     */
    @Override
    public int getFriendUid() {
        return userId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_riding_info;
    }

    /**
     * These fixed values are reported through the view interface. The class itself never changes
     * them.
     */
    @Override
    public int getDaysInfo() {
        return 1;
    }

    @Override
    public int getDays() {
        return 7;
    }

    @Override
    public int getDaliyDateEnd() {
        return 0;
    }

    /**
     * Each instance backs one banner page. Its ImageView is created in createView and refilled in
     * UpdateUI.
     */
    public class BannerImageHolder implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read when the tap happens, so it reflects the latest data loaded.
                    if (showUploadCover == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fromEditProfile", true);
                        openActivityAndFinish(ProfileActivity.class, bundle);
                    } else {
                        List<ImageInfo> imageInfoList = new ArrayList<>();
                        // Builds one ImageInfo per cover URL, all with the tapped page's size and
                        // window position. For example, 3 covers give a list of 3 entries.
                        for (String url : coverPics) {
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.bigImageUrl = url;
                            imageInfo.imageViewHeight = imageView.getHeight();
                            imageInfo.imageViewWidth = imageView.getWidth();
                            int[] locations = new int[2];
                            imageView.getLocationInWindow(locations);
                            imageInfo.imageViewX = locations[0];
                            imageInfo.imageViewY = locations[1];
                            imageInfoList.add(imageInfo);
                        }
                        Intent intent = new Intent(UserRidingInfoActivity.this, ImagePreviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfoList);
                        // The preview opens at the page the banner is currently showing, with
                        // editing turned off through CAN_SET false.
                        bundle.putInt("CURRENT_ITEM", uriPic.getCurrentItem());
                        bundle.putBoolean("CAN_SET", false);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Loads the URL for this position into the holder's view, showing the default image
            // until it loads or if it fails.
            ImageLoader.getInstance().loadImage(UserRidingInfoActivity.this, data, imageView, R.mipmap.defalut_image);
        }
    }
}
