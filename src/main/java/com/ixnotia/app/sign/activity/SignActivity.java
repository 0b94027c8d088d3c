/*
 * Drives the daily sign-in screen and the scratch-card lottery through three presenters. loadData
 * requests sign info; showSignInfo fills the header and only then asks for the lottery rules,
 * whose response sets the session key and remaining draws. Tapping a card first confirms the score
 * cost if no key exists, then showLotteryResult stores the key, deducts the score and fetches a
 * card, which showLotteryCard opens at the tapped position. The pending flags decide whether a
 * failure only closes the loading dialog or replaces the content with an error state, and
 * onDestroy posts an event when a card was drawn.
 */
package com.ixnotia.app.sign.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.activity.BrowserActivity;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.MessageDialog;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.sign.adapter.LotteryAdapter;
import com.ixnotia.app.sign.adapter.SignInfoAdapter;
import com.ixnotia.app.sign.contract.LotteryContract;
import com.ixnotia.app.sign.contract.SignContract;
import com.ixnotia.app.sign.contract.SignInfoContract;
import com.ixnotia.app.sign.dialog.LotteryCardDialog;
import com.ixnotia.app.sign.dialog.SignSuccessPopup;
import com.ixnotia.app.sign.dialog.SignVoucherSuccessPopup;
import com.ixnotia.app.sign.model.LotteryCardModel;
import com.ixnotia.app.sign.model.LotteryResultModel;
import com.ixnotia.app.sign.model.LotteryRulesModel;
import com.ixnotia.app.sign.model.SignInfoModel;
import com.ixnotia.app.sign.model.SignResult;
import com.ixnotia.app.sign.presenter.LotteryPresenterImpl;
import com.ixnotia.app.sign.presenter.SignInfoPresenterImpl;
import com.ixnotia.app.sign.presenter.SignPresenterImpl;
import com.ixnotia.app.statistics.activity.UserRidingInfoActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 签到界面
 */
public class SignActivity extends BaseActivity implements SignInfoContract.View, SignContract.View, LotteryContract.View {
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.sign_show_rules)
    TextView signShowRules;
    @BindView(R.id.sign_days)
    TextView signDays;
    @BindView(R.id.sign_score)
    NumTextView signScore;
    @BindView(R.id.sign_avatar)
    ImageView signAvatar;
    @BindView(R.id.sign_button)
    TextView signButton;
    @BindView(R.id.sign_info_list)
    RecyclerView signInfoList;
    @BindView(R.id.avatar_layout)
    RelativeLayout avatarLayout;
    @BindView(R.id.lottery_times)
    TextView lotteryTimes;
    @BindView(R.id.show_lottery_draw_rules)
    LinearLayout showLotteryDrawRules;
    @BindView(R.id.lottery_draw_recycler)
    RecyclerView lotteryDrawRecycler;
    @BindView(R.id.sign_info_state)
    StateView signInfoState;
    @BindView(R.id.sign_info_content)
    LinearLayout signInfoContent;
    @BindView(R.id.lottery_draw_explain)
    TextView lotteryDrawExplain;

    private SignInfoPresenterImpl infoPresenter;
    private SignPresenterImpl signPresenter;
    private LotteryPresenterImpl lotteryPresenter;
    private SignInfoAdapter signDetailAdapter;
    private LotteryAdapter lotteryCardAdapter;
    /**
     * One Bundle is reused for every browser or profile launch, so keys put for one target stay in
     * it for later launches.
     */
    private Bundle extras;
    private LoadingDialog loadingDialog;
    /**
     * Null until showLotteryRules runs; card taps check it before using it.
     */
    private LotteryRulesModel lotteryRules;
    // 连签天数
    private int seriesDays;
    // 积分
    private int userScore;
    /**
     * True from showSignInfo until the rules response arrives, marking the content as already
     * shown, so a failure in that window only toasts instead of switching to the error state.
     */
    private boolean infoLoaded;
    /**
     * Set while a sign request is in flight so that its failure only closes the loading dialog.
     */
    private boolean signPending;
    /**
     * Set while a lottery request is in flight, with the same effect on failure as signPending.
     */
    private boolean drawPending;
    /**
     * True once the score has been paid for this session's draws, which lets later draws skip the
     * score check.
     */
    private boolean lotteryStarted;
    // 是否有抽奖动作，用来控制返回时是否刷新个人页面
    private boolean lotteryDrawn;
    // 抽奖这次抽奖的机会
    private String lotterySkey;
    /**
     * Draws left in this session; taken from the rules and decremented for each opened card.
     */
    private int remainingDraws;
    // 刮奖卡选择后下标
    private int selectedCardIndex;

    // popup关闭监听
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Restores full window alpha after the 0.6 dim applied when a sign popup is shown.
            ToastUtils.setBackgroundAlpha(SignActivity.this, 1f);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public void initViews() {
        // Created before any click can reach setClickListener, which writes into it.
        extras = new Bundle();
        signInfoContent.setVisibility(View.GONE);
        signInfoState.setVisibility(View.VISIBLE);
        signInfoState
                .setErrorIcon(R.mipmap.service_error_icon)
                .setErrorText(getString(R.string.load_data_fail))
                .setNoNetText(getString(R.string.no_network))
                .setNoNetIcon(R.mipmap.no_network_icon)
                .initViews();
        signInfoState.setState(StateView.ViewState.STATE_LOADING);
        signInfoState.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                infoPresenter.loadSignInfo();
            }
        });
        // 设置头像
        signAvatar.setImageResource(R.mipmap.defalut_photo);
        // 设置积分
        signScore.setVisibility(View.GONE);
        // 设置连签天数
        signDays.setVisibility(View.GONE);
        // 设置抽奖提示内容
        lotteryDrawExplain.setText(getString(R.string.lottery_draw_explain, 0, 0));
        // 设置抽奖次数
        lotteryTimes.setText("0");
        // 初始化签到信息列表
        signDetailAdapter = new SignInfoAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        signInfoList.setLayoutManager(layoutManager);
        signInfoList.setAdapter(signDetailAdapter);
        // loading dialog
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        // 初始化抽奖卡列表
        lotteryCardAdapter = new LotteryAdapter();
        // Three-column grid of scratch cards.
        lotteryDrawRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        lotteryDrawRecycler.setHasFixedSize(true);
        lotteryDrawRecycler.setAdapter(lotteryCardAdapter);
        lotteryCardAdapter.setListener(new LotteryAdapter.OnCardClickListener() {
            @Override
            public void onCardClick(LotteryCardModel card, int position) {
                // Stored before any request so that showLotteryCard opens the card the user
                // tapped.
                selectedCardIndex = position;
                // 1、没有本次skey表示没打过，点击时需要弹窗确认，弹窗数据填充需要知道消耗的总积分，以及可抽取的次数
                if (TextUtils.isEmpty(lotterySkey)) {
                    // lotteryRules is assigned only in showLotteryRules, so a tap before that
                    // response is ignored.
                    if (lotteryRules == null) {
                        return;
                    }
                    MessageDialog messageDialog = MessageDialog.createMessageDialog(SignActivity.this, "提示",
                            "积分抽奖将花费" + lotteryRules.getLotteryOnceScore() + "积分，可抽取" + remainingDraws
                                    + "张幸运卡。是否进行抽奖？", "确定", "取消");
                    messageDialog.setCallback(new MessageDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // 抽奖
                            loadingDialog.show();
                            lotteryPresenter.loadLotteryResult();
                            drawPending = true;
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    messageDialog.show();
                    return;
                }
                // 2、有本次skey的时候，判读剩余抽奖次数和积分是否满足，都大于0表示可以抽奖，但抽奖结果不知
                if (remainingDraws <= 0) {
                    // 已经没有抽奖次数
                    if (card.isOpened()) {
                        LotteryCardDialog.buildCard(SignActivity.this, card).show();
                    } else {
                        ToastUtils.show("您今日抽奖次数已用完,请明天再来哦~");
                    }
                    return;
                }
                // A non-empty key is only assigned in showLotteryRules, or after a confirm that
                // required lotteryRules, so lotteryRules is set here. With a score of 5, a cost of
                // 10 and lotteryStarted false the toast is shown; once started, the draw goes
                // ahead.
                if (userScore < lotteryRules.getLotteryOnceScore() && !lotteryStarted) {
                    // 积分不足抽奖
                    ToastUtils.show("您的积分不足，请继续坚持签到获得积分！");
                    return;
                }
                // 弹卡，抽奖
                if (card.isOpened()) {
                    LotteryCardDialog.buildCard(SignActivity.this, card).show();
                } else {
                    // 抽奖
                    loadingDialog.show();
                    // Uses the existing session key, so no confirmation or score deduction happens
                    // for follow-up draws.
                    lotteryPresenter.loadLotteryCard();
                    drawPending = true;
                }
            }
        });
    }

    @Override
    public void loadData() {
        infoPresenter = new SignInfoPresenterImpl(this, this);
        signPresenter = new SignPresenterImpl(this, this);
        lotteryPresenter = new LotteryPresenterImpl(this, this);
        infoPresenter.loadSignInfo();
        // Fills the grid with placeholder cards before any lottery data arrives.
        lotteryCardAdapter.replaceCards(lotteryPresenter.createPlaceholderCards());
    }

    @Override
    public void handleIntentExtras(Bundle extras) {

    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference<BasePresenter>(infoPresenter));
        presenters.add(new WeakReference<BasePresenter>(signPresenter));
        presenters.add(new WeakReference<BasePresenter>(lotteryPresenter));
    }

    @Override
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                // 返回
                finishWithAnimation();
                break;
            case R.id.right_text_button:
                // 积分明细
                openActivity(ScoreRecordActivity.class);
                break;
            case R.id.sign_show_rules:
                // 签到的说明规则
                extras.putString("browserUrl", "http://www.sign-service.example/IntegralExplain.html");
                openActivity(BrowserActivity.class, extras);
                break;
            case R.id.sign_avatar:
                // 跳转到个人信息行驶记录
                extras.putInt("toUid", MyApplication.authModel.getUserInfo().getId());
                openActivity(UserRidingInfoActivity.class, extras);
                break;
            case R.id.sign_button:
                // 签到
                loadingDialog.show();
                // The flag is raised before the call so that a failure callback sees it.
                signPending = true;
                signPresenter.sign();
                break;
            case R.id.show_lottery_draw_rules:
                // 抽奖规则
                Bundle bundle = new Bundle();
                bundle.putString("browserUrl", "http://www.sign-service.example/app/common/getLotteryRule");
                openActivity(BrowserActivity.class, bundle);
                break;
        }
    }

    @Override
    public void initClickViews(List<View> clicks) {
        clicks.addAll(Lists.newArrayList(leftButton, rightTextButton, signButton, signShowRules, signAvatar, showLotteryDrawRules));
    }

    @Override
    public void isActive() {
        ToastUtils.show(getString(R.string.not_network));
        // If any request was pending, or the content was already shown, only the dialog closes;
        // otherwise the initial load failed and the no-network state replaces the content.
        if (signPending || infoLoaded || drawPending) {
            signPending = false;
            infoLoaded = false;
            drawPending = false;
            loadingDialog.dismiss();
        } else {
            signInfoState.setVisibility(View.VISIBLE);
            signInfoContent.setVisibility(View.GONE);
            signInfoState.setState(StateView.ViewState.STATE_NO_NET);
        }
    }

    @Override
    public void showMessage(Object... objects) {
        // The error text comes from the second argument, and the same pending-flag rule as
        // isActive chooses between closing the dialog and showing the error state.
        ToastUtils.show((String) objects[1]);
        if (signPending || infoLoaded || drawPending) {
            signPending = false;
            infoLoaded = false;
            drawPending = false;
            loadingDialog.dismiss();
        } else {
            signInfoState.setVisibility(View.VISIBLE);
            signInfoContent.setVisibility(View.GONE);
            signInfoState.setState(StateView.ViewState.STATE_ERROR);
        }
    }

    @Override
    public void detach() {
        loadingDialog.dismiss();
        ReloginDialog.createReloginDialog(this).show();
    }

    @Override
    public void showSignResult(SignResult result) {
        loadingDialog.dismiss();
        signPending = false;
        // The window is dimmed only when a popup is shown, and dismissListener restores full alpha.
        if (result.getVoucherFlag() == 1) {
            ToastUtils.setBackgroundAlpha(this, 0.6f);
            SignVoucherSuccessPopup popup = new SignVoucherSuccessPopup(context, result.getNextVoucherDay(),
                    result.getScore(), result.getVoucherAmount(), this, false);
            popup.showAtLocation(popup.getContentView(), Gravity.BOTTOM, 0, 0);
            popup.setOnDismissListener(dismissListener);
        } else if (result.getVoucherFlag() == -1) {
            // 没有获得代金券
            ToastUtils.setBackgroundAlpha(this, 0.6f);
            SignSuccessPopup popup = new SignSuccessPopup(context, result.getNextVoucherDay(),
                    result.getScore(), this, false);
            popup.showAtLocation(popup.getContentView(), Gravity.BOTTOM, 0, 0);
            popup.setOnDismissListener(dismissListener);
        }
        // Receives the streak count from before this sign-in.
        signDetailAdapter.markSigned(seriesDays);
        if (signDays.getVisibility() == View.GONE) {
            signDays.setVisibility(View.VISIBLE);
        }
        // 缓存积分
        userScore += result.getScore();
        signScore.setText(getString(R.string.scores, userScore));
        // The displayed streak adds one to the cached count without changing the field; for
        // example, seriesDays 3 shows 4.
        signDays.setText(getString(R.string.serial_sign_days, seriesDays + 1));
        signButton.setBackgroundResource(R.drawable.sign_botton_disable_bg);
        signButton.setText(R.string.signed);
        signButton.setEnabled(false);
    }

    @Override
    public void showSignInfo(SignInfoModel info) {
        // 加载抽奖规则
        lotteryPresenter.loadLotteryRules();
        infoLoaded = true;
        signDays.setVisibility(View.VISIBLE);
        signScore.setVisibility(View.VISIBLE);
        signInfoState.setVisibility(View.GONE);
        signInfoContent.setVisibility(View.VISIBLE);
        // The streak line is made visible above but hidden again when there is no streak.
        if (info.getSeriesDays() <= 0) {
            signDays.setVisibility(View.GONE);
        }
        signDetailAdapter.addSigns(info.getSignDetail());
        // 设置头像
        ImageLoader.getInstance().loadImageCentered(this, MyApplication.authModel.getUserInfo().getSavatar(), signAvatar, R.mipmap.defalut_photo);
        // 设置积分
        signScore.setText(getString(R.string.scores, info.getUserTotalScores()));
        // 设置连签天数
        signDays.setText(getString(R.string.serial_sign_days, info.getSeriesDays()));
        // 根据今日是否已签到设置按钮状态
        if (info.getTodaySignFlag() == 1) {
            signButton.setBackgroundResource(R.drawable.sign_botton_disable_bg);
            signButton.setText(R.string.signed);
            signButton.setEnabled(false);
        }
        // Cached for later sign and draw arithmetic, since the views only hold formatted text.
        seriesDays = info.getSeriesDays();
        userScore = info.getUserTotalScores();
    }

    /**
     * Returns the session key from showLotteryRules or showLotteryResult; it is empty before the
     * first paid draw.
     */
    @Override
    public String getCardKey() {
        return lotterySkey;
    }

    @Override
    public void showLotteryResult(LotteryResultModel result) {
        lotteryStarted = true;
        // 缓存skey
        this.lotterySkey = result.getSkey();
        // 立即去取card
        lotteryPresenter.loadLotteryCard();
        // 扣积分
        userScore -= lotteryRules.getLotteryOnceScore();
        signScore.setText(getString(R.string.scores, userScore));
    }

    @Override
    public void showLotteryRules(LotteryRulesModel rules) {
        lotteryDrawExplain.setText(getString(R.string.lottery_draw_explain, rules.getLotteryOnceScore(), rules.getLotteryOnceTimes()));
        lotterySkey = rules.getLotteryThisSkey();
        // Without a key the full per-session count is shown; with one, the server's remaining
        // count for the current session.
        lotteryTimes.setText(TextUtils.isEmpty(lotterySkey) ? rules.getLotteryOnceTimes()
                + "" : rules.getLotteryThisTimes() + "");
        remainingDraws = TextUtils.isEmpty(lotterySkey) ? rules.getLotteryOnceTimes() : rules.getLotteryThisTimes();
        // Ends the window in which a failure would only toast.
        infoLoaded = false;
        if (!TextUtils.isEmpty(lotterySkey)) {
            // 一旦有这种情况，就表明已经点过刮奖
            lotteryStarted = true;
        }
        lotteryRules = rules;
    }

    @Override
    public void showLotteryCard(LotteryCardModel card) {
        lotteryDrawn = true;
        loadingDialog.dismiss();
        drawPending = false;
        LotteryCardDialog.buildCard(this, card).show();
        lotteryCardAdapter.openCard(card, selectedCardIndex);
        // Each opened card uses one draw, for example 3 becomes 2, and at 0 further taps only show
        // opened cards or a toast.
        remainingDraws--;
        lotteryTimes.setText(remainingDraws + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 抽过奖时通知个人中心刷新数据
        if (lotteryDrawn) {
            // The refresh event is only sent if at least one card was opened during this screen's
            // lifetime.
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("updatePersonalCenterData", null));
        }
    }
}
