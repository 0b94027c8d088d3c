/*
 * Acts as the view side of a presenter pair. The presenter loads the summary and calls back
 * showPersonalInfo, or isActive, showMessage or detach when loading fails. The last model kept by
 * showPersonalInfo gives the click handlers the uid and score they pass on to other screens.
 * EventBus events and onRestart only ask the presenter to load again, so each refresh redraws
 * every field from a new answer. The presenter is created in loadData, so initPresenters,
 * onRestart and onDataChanged depend on loadData having run first.
 */
package com.ixnotia.app.profile.activity;

import android.os.Bundle;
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
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.profile.callback.PersonalCenterContract;
import com.ixnotia.app.profile.model.PersonalCenterModel;
import com.ixnotia.app.profile.presenter.PersonalCenterPresenter;
import com.ixnotia.app.setting.activity.FeedbackActivity;
import com.ixnotia.app.setting.activity.SettingActivity;
import com.ixnotia.app.share.activity.InviteFriendActivity;
import com.ixnotia.app.sign.activity.SignActivity;
import com.ixnotia.app.statistics.activity.SportStatisticsActivity;
import com.ixnotia.app.statistics.activity.UserRidingInfoActivity;
import com.ixnotia.app.voucher.activity.MyRidingCouponActivity;
import com.ixnotia.app.wallet.activity.MyWalletActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 描述：个人中心. Shows the signed-in user's summary (avatar, nickname, profile completeness,
 * riding totals, score, riding coupons) and leads to the screens behind each part, and to the wallet,
 * invites, feedback and settings. It reloads when another screen reports a change of the data shown
 * here, and when the user comes back to it.
 */
public class PersonalCenterActivity extends BaseActivity implements PersonalCenterContract.View {

    /**
     * The generated PersonalCenterActivity_ViewBinding fills these fields from the layout ids.
     * They must stay non-private because that class assigns them directly.
     */
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.personal_user_layout)
    RelativeLayout personalUserLayout;
    @BindView(R.id.personal_avatar)
    ImageView personalAvatar;
    @BindView(R.id.personal_nickname)
    TextView personalNickname;
    @BindView(R.id.personal_complete_layout)
    RelativeLayout personalCompleteLayout;
    @BindView(R.id.personal_complete_percent)
    TextView personalCompletePercent;
    @BindView(R.id.personal_riding_layout)
    LinearLayout personalRidingLayout;
    @BindView(R.id.personal_riding_km)
    TextView personalRidingKm;
    @BindView(R.id.personal_riding_hours)
    TextView personalRidingHours;
    @BindView(R.id.personal_riding_kcal)
    TextView personalRidingKcal;
    @BindView(R.id.personal_riding_title)
    TextView personalRidingTitle;
    @BindView(R.id.personal_riding_info)
    TextView personalRidingInfo;
    @BindView(R.id.personal_score_layout)
    RelativeLayout personalScoreLayout;
    @BindView(R.id.personal_score)
    TextView personalScore;
    @BindView(R.id.personal_coupon_layout)
    RelativeLayout personalCouponLayout;
    @BindView(R.id.personal_coupon_nums)
    TextView personalCouponNums;
    @BindView(R.id.personal_wallet_layout)
    RelativeLayout personalWalletLayout;
    @BindView(R.id.personal_invite_layout)
    RelativeLayout personalInviteLayout;
    @BindView(R.id.personal_feedback_layout)
    RelativeLayout personalFeedbackLayout;
    @BindView(R.id.personal_setting_layout)
    RelativeLayout personalSettingLayout;

    /**
     * Created in loadData. Until then it is null, and initPresenters, onRestart and onDataChanged
     * would get or use that null.
     */
    private PersonalCenterPresenter presenter;
    /**
     * The last loaded summary; null until the first answer.
     */
    private PersonalCenterModel model;

    @Override
    public int getLayoutId() {
        // Each id the bindings look up must exist in this layout with the matching view class, or
        // binding throws.
        return R.layout.activity_personal_center;
    }

    @Override
    public void initViews() {
        // Registers this activity with the default bus, so onDataChanged receives posted
        // EventMessages.
        EventBus.getDefault().register(this);
        tvTitle.setText("个人中心");
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleIntentExtras(Bundle extras) {

    }

    @Override
    public void loadData() {
        // A new presenter is made on every call to loadData, with this activity passed for both
        // constructor arguments.
        presenter = new PersonalCenterPresenter(this, this);
        // This first load fills the screen; until it answers, model stays null.
        presenter.loadPersonalInfo();
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // Wraps whatever presenter holds at this moment. If this ran before loadData, the list
        // would get a reference to null.
        presenters.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    public void initClickViews(List<View> clickViews) {
        // Ten views are handed over for clicks, and setClickListener has one case for each of
        // these ten ids.
        clickViews.addAll(Lists.newArrayList(leftButton, personalUserLayout, personalCompleteLayout,
                personalRidingLayout, personalScoreLayout, personalCouponLayout, personalWalletLayout,
                personalInviteLayout, personalFeedbackLayout, personalSettingLayout));
    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            case R.id.personal_user_layout:
                // The user's own public card; its edit button leads on to the profile.
                if (model != null) {
                    // Reached only after a summary has loaded. Before that, a tap on the user row
                    // does nothing, because the uid comes from the model.
                    Bundle bundle = new Bundle();
                    bundle.putInt("toUid", model.getUid());
                    openActivity(UserRidingInfoActivity.class, bundle);
                }
                break;
            case R.id.personal_complete_layout:
                Bundle profileBundle = new Bundle();
                // Before the first answer, the score sent is 0 so the profile screen still opens.
                // A loaded score of 85 is passed as credit_score 85.
                profileBundle.putInt("credit_score", model == null ? 0 : model.getScore());
                openActivity(ProfileActivity.class, profileBundle);
                break;
            case R.id.personal_riding_layout:
                // The rows below open their screens without extras and do not depend on model.
                openActivity(SportStatisticsActivity.class);
                break;
            case R.id.personal_score_layout:
                openActivity(SignActivity.class);
                break;
            case R.id.personal_coupon_layout:
                openActivity(MyRidingCouponActivity.class);
                break;
            case R.id.personal_wallet_layout:
                openActivity(MyWalletActivity.class);
                break;
            case R.id.personal_invite_layout:
                openActivity(InviteFriendActivity.class);
                break;
            case R.id.personal_feedback_layout:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.personal_setting_layout:
                openActivity(SettingActivity.class);
                break;
        }
    }

    /**
     * Coming back from another screen (a sign-in, a profile edit...) shows the server's current summary.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.loadPersonalInfo();
    }

    @Override
    public void showPersonalInfo(PersonalCenterModel model) {
        // Kept for the click handlers, which read uid and score from the latest answer.
        this.model = model;
        // The small avatar URL comes from savater, with defalut_photo handed to the loader along
        // with the target view.
        ImageLoader.getInstance().loadImageCentered(this, model.getSavater(), personalAvatar, R.mipmap.defalut_photo);
        personalNickname.setText(model.getNickName());
        // The value is appended as it is, followed by a percent sign. For example, 80 shows as
        // "80%".
        personalCompletePercent.setText(model.getCompletePercent() + "%");
        // Distance and hours go through NumberFormatter.formatUp with 1 as its first argument.
        // Calories are shown unformatted through String.valueOf.
        personalRidingKm.setText(NumberFormatter.formatUp(1, model.getTotalRidingKms()));
        personalRidingHours.setText(NumberFormatter.formatUp(1, model.getTotalHours()));
        personalRidingKcal.setText(String.valueOf(model.getTotalKCal()));
        personalRidingTitle.setText(model.getTitle());
        personalRidingInfo.setText(model.getInfo());
        // R.string.scores is a format string, and the score fills its placeholder.
        personalScore.setText(getString(R.string.scores, model.getScore()));
        // The coupon count is followed by the counter word 张, so 3 shows as "3张".
        personalCouponNums.setText(model.getVoucherNums() + "张");
    }

    /**
     * Profile, avatar, nickname, cover and score changes made on other screens are shown here
     * again by reloading the summary.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(EventMessage eventMessage) {
        // Only these four tags start a reload, and any other EventMessage on the bus is ignored
        // here. ThreadMode.MAIN starts the reload on the main thread whichever thread posted the
        // event.
        if ("updatePersonalCenterData".equals(eventMessage.tag)
                || "updateUserAvatar".equals(eventMessage.tag)
                || "updateUserNickname".equals(eventMessage.tag)
                || "coverPicUpdateComplete".equals(eventMessage.tag)) {
            presenter.loadPersonalInfo();
        }
    }

    @Override
    public void isActive() {
        // The not_network string is shown as a toast, and the current summary stays on screen.
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... objects) {
        // Only the message at index 1 is shown, and the code at index 0 is ignored. The cast
        // expects a String there, which ResultCallback supplies.
        ToastUtils.show((String) objects[1]);
    }

    @Override
    public void detach() {
        // Shows the relogin dialog over this activity, and the screen itself stays open.
        ReloginDialog.createReloginDialog(this).show();
    }
}
