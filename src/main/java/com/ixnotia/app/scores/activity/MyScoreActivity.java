/*
 * Score page: shows the user's avatar and total score, a three-column grid of lottery cards and a
 * list of score missions. Loading runs as a chain: initPresenters loads score info, onSignInfo
 * shows the score and asks for the lottery rules, onLotteryRules asks for the missions, and
 * onScoreMissions reveals the content. The score is kept locally in userScore. It is set from the
 * server, lowered when a paid draw starts and raised by claimed missions and EventBus updates. Any
 * change sets scoreChanged, and onDestroy then posts an event telling another screen to refresh.
 */
package com.ixnotia.app.scores.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixnotia.app.common.view.ConfirmDialog;
import com.ixnotia.app.common.view.ListViewForScrollView;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.LoadingDialog2;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.profile.activity.UserInfoActivity;
import com.ixnotia.app.scores.adapter.LotteryCardAdapter;
import com.ixnotia.app.scores.adapter.ScoreMissionAdapter;
import com.ixnotia.app.scores.contract.LotteryContract;
import com.ixnotia.app.scores.contract.ScoreInfoView;
import com.ixnotia.app.scores.contract.ScoreMissionContract;
import com.ixnotia.app.scores.presenter.ScoreInfoPresenter;
import com.ixnotia.app.scores.presenter.LotteryPresenter;
import com.ixnotia.app.scores.presenter.ScoreMissionPresenter;
import com.ixnotia.app.scores.dialog.LotteryCardDialog;
import com.ixnotia.app.scores.model.LotteryCardModel;
import com.ixnotia.app.scores.model.LotteryResultModel;
import com.ixnotia.app.scores.model.LotteryRulesModel;
import com.ixnotia.app.scores.model.ScoreMissionModel;
import com.ixnotia.app.scores.model.SignInfoModel;
import com.ixnotia.app.simplesports.activity.CountDownActivity;
import com.ixnotia.app.simplesports.contract.ClimbView;
import com.ixnotia.app.simplesports.contract.SimpleSportsContract;
import com.ixnotia.app.simplesports.contract.WalkView;
import com.ixnotia.app.simplesports.presenter.ClimbPresenter;
import com.ixnotia.app.simplesports.presenter.CountPresenter;
import com.ixnotia.app.simplesports.presenter.ScorePresenter;
import com.ixnotia.app.simplesports.model.SimpleSportsDailyDataModel;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 积分
 */
public class MyScoreActivity extends BaseActivity implements AdapterView.OnItemClickListener, LotteryContract.LotteryListener,
        ScoreMissionContract.ScoreMissionListener, ScoreInfoView.ScoreInfoListener, SimpleSportsContract.SimpleSportsListener,
        WalkView.RewardView, ClimbView.ClimbListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.score_avatar)
    ImageView scoreAvatar;
    @BindView(R.id.my_score)
    NumTextView myScore;
    @BindView(R.id.lottery_draw_recycler)
    RecyclerView lotteryDrawRecycler;
    @BindView(R.id.show_lottery_draw_rules)
    LinearLayout showLotteryDrawRules;
    @BindView(R.id.score_mission_list)
    ListViewForScrollView scoreMissionList;
    @BindView(R.id.score_info_content)
    LinearLayout scoreInfoContent;
    @BindView(R.id.lottery_draw_explain)
    TextView lotteryDrawExplain;
    @BindView(R.id.score_info_state)
    StateView scoreInfoState;
    @BindView(R.id.lottery_times)
    TextView lotteryTimes;

    private ScoreMissionAdapter missionAdapter;
    private LotteryCardAdapter lotteryCardAdapter;

    private LoadingDialog loadingDialog;
    private ScoreInfoPresenter scoreInfoPresenter;
    private LotteryPresenter lotteryPresenter;
    private ScoreMissionPresenter userScorePresenter;
    private ScorePresenter stairsPresenter;
    private CountPresenter runPresenter;
    private ClimbPresenter climbingPresenter;
    /**
     * Reused for each avatar click; only the "toUid" value is put into it.
     */
    private Bundle userBundle;
    /**
     * Set from the tapped mission; the presenters read it through getSimpleSportsType and it is
     * passed on to CountDownActivity.
     */
    private int simpleSportsType;
    /**
     * Only used to check for a pressure sensor before a type-4 mission.
     */
    private SensorManager sensorManager;
    /**
     * Null until onLotteryRules runs; the card-click handler checks it before showing the cost
     * dialog.
     */
    private LotteryRulesModel lotteryRules;
    private int selectedCardIndex;
    /**
     * Key of the current paid lottery round; empty means no round has been paid for yet, so a card
     * tap first asks to spend score.
     */
    private String lotterySkey;
    /**
     * Draws left in this round; shown in lotteryTimes and lowered once per revealed card.
     */
    private int remainingDraws;
    /**
     * True while the first load chain runs; it makes errors show in the full-page state view
     * rather than only closing the dialog.
     */
    private boolean initialLoading;
    /**
     * Once a round is paid for, this skips the not-enough-score check so the remaining draws don't
     * cost score again.
     */
    private boolean hasLotteryKey;
    private boolean scoreChanged;
    private int userScore;

    @Override
    public void applyStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public void initViews() {
        // Registered so updateUserScore gets EventBus events on the main thread.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        userBundle = new Bundle();
        // Content stays hidden behind the state view until onScoreMissions arrives.
        scoreInfoContent.setVisibility(View.GONE);
        scoreInfoState.setVisibility(View.VISIBLE);
        scoreInfoState.setErrorIcon(R.mipmap.service_error_icon).setErrorText(getString(R.string.load_data_fail))
                .setNoNetText(getString(R.string.no_network)).setNoNetIcon(R.mipmap.no_network_icon).build();
        scoreInfoState.setState(StateView.StateType.STATE_LOADING);
        // The retry icon restarts the chain from the score-info request.
        scoreInfoState.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                scoreInfoPresenter.loadScoreInfo();
            }
        });
        scoreMissionList.setOnItemClickListener(this);
        missionAdapter = new ScoreMissionAdapter(this);
        scoreMissionList.setAdapter(missionAdapter);
        scoreAvatar.setImageResource(R.mipmap.defalut_photo);
        myScore.setVisibility(View.GONE);
        lotteryDrawExplain.setText(getString(R.string.lottery_draw_explain, 0, 0));
        lotteryTimes.setText("0");
        loadingDialog = LoadingDialog.create(this);
        lotteryCardAdapter = new LotteryCardAdapter();
        lotteryDrawRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        lotteryDrawRecycler.setHasFixedSize(true);
        lotteryDrawRecycler.setAdapter(lotteryCardAdapter);

        lotteryCardAdapter.setOnCardClickListener(new LotteryCardAdapter.OnCardClickListener() {

            @Override
            public void onCardClick(final LotteryCardModel item, int position) {
                selectedCardIndex = position;
                // With no key and the rules loaded, the user must confirm spending the per-draw
                // score; confirming starts a paid round through startLottery, and the card is
                // drawn in onLotteryResult.
                if (TextUtils.isEmpty(lotterySkey) && lotteryRules != null) {
                    ConfirmDialog dialog = ConfirmDialog.create(MyScoreActivity.this, "提示",
                            "积分抽奖将花费" + lotteryRules.getLotteryOnceScore() + "积分，可抽取" + remainingDraws
                                    + "张造动卡。是否进行抽奖？", "确定", "取消");
                    dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            loadingDialog.show();
                            lotteryPresenter.startLottery();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                } else {
                    // With a key: with no draws left, an opened card can still be viewed and an
                    // unopened one only shows a toast. Example: 2 draws left, score 50, cost 100
                    // and no key gives the not-enough-score toast. With a key that check is
                    // skipped, so an unopened card calls drawCard.
                    if (remainingDraws <= 0) {
                        if (item.isOpened())
                            LotteryCardDialog.create(MyScoreActivity.this, item).show();
                        else
                            ToastUtils.show("您今日抽奖次数已用完,请明天再来哦~");
                    } else if (userScore < lotteryRules.getLotteryOnceScore() && !hasLotteryKey) {
                        ToastUtils.show("您的积分不足,攒够积分再来哦~");
                    } else {
                        if (item.isOpened()) {
                            LotteryCardDialog.create(MyScoreActivity.this, item).show();
                        } else {
                            loadingDialog.show();
                            lotteryPresenter.drawCard();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initPresenters() {
        scoreInfoPresenter = new ScoreInfoPresenter(this, this);
        lotteryPresenter = new LotteryPresenter(this, this);
        userScorePresenter = new ScoreMissionPresenter(this, this);
        stairsPresenter = new ScorePresenter(this, this);
        runPresenter = new CountPresenter(this, this);
        climbingPresenter = new ClimbPresenter(this, this);
        // Starts the load chain; each later step is requested from the previous step's callback.
        scoreInfoPresenter.loadScoreInfo();
        // The card grid is filled from the presenter's list before any rules or results arrive.
        lotteryCardAdapter.setData(lotteryPresenter.getCardList());
        // Set so that failures during the first chained load go to the state view.
        initialLoading = true;
    }

    @Override
    public void registerPresenters(List<WeakReference<BasePresenter>> presenters) {
        // All six presenters go to the base class as weak references.
        presenters.add(new WeakReference<BasePresenter>(userScorePresenter));
        presenters.add(new WeakReference<BasePresenter>(stairsPresenter));
        presenters.add(new WeakReference<BasePresenter>(runPresenter));
        presenters.add(new WeakReference<BasePresenter>(climbingPresenter));
        presenters.add(new WeakReference<BasePresenter>(scoreInfoPresenter));
        presenters.add(new WeakReference<BasePresenter>(lotteryPresenter));
    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                goBack();
                break;
            case R.id.right_text_button:
                openActivity(ScoreRecordActivity.class);
                break;
            case R.id.score_avatar:
                // Opens the profile of the logged-in user.
                userBundle.putInt("toUid", MyApplication.instance.getUserInfo().getId());
                openActivity(UserInfoActivity.class, userBundle);
                break;
            case R.id.show_lottery_draw_rules:
                Bundle bundle = new Bundle();
                // Opens the lottery rules page in BrowserActivity through the "browserUrl" extra.
                bundle.putString("browserUrl", "http://www.scoreapp.example/app/common/getLotteryRule");
                openActivity(BrowserActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void addClickViews(List<View> views) {
        // The views listed here are the ones whose clicks setClickListener handles.
        views.addAll(Lists.newArrayList(new View[]{leftButton, rightTextButton, scoreAvatar, showLotteryDrawRules}));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Missions with gain status 1 do nothing when tapped.
        if (missionAdapter.getMission(position).getGainStatus() == 1)
            return;
        // Recorded before the request so the presenter and the result callbacks see the tapped
        // mission's exercise type.
        simpleSportsType = missionAdapter.getMission(position).getExerciseType();
        // Type 1 opens sign-in. Types 2 and 3 take the same path: status 2 loads daily data
        // through runPresenter and status 3 claims score through stairsPresenter. The loading
        // dialog is shown first and closed in the result callbacks.
        switch (missionAdapter.getMission(position).getType()) {
            case 1:
                openActivity(SignActivity.class);
                break;
            case 2:
                loadingDialog.show();
                if (missionAdapter.getMission(position).getGainStatus() == 2)
                    runPresenter.loadDailyData();
                else if (missionAdapter.getMission(position).getGainStatus() == 3)
                    stairsPresenter.gainScore();
                break;
            case 3:
                loadingDialog.show();
                if (missionAdapter.getMission(position).getGainStatus() == 2)
                    runPresenter.loadDailyData();
                else if (missionAdapter.getMission(position).getGainStatus() == 3)
                    stairsPresenter.gainScore();
                break;
            case 4:
                // Type 4 needs a pressure sensor; without one it shows a toast and sends no
                // request.
                if (sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) == null) {
                    ToastUtils.show("很遗憾！您的手机硬件不支持爬楼功能。");
                    return;
                }
                loadingDialog.show();
                if (missionAdapter.getMission(position).getGainStatus() == 2)
                    climbingPresenter.loadDailyData();
                else if (missionAdapter.getMission(position).getGainStatus() == 3)
                    stairsPresenter.gainScore();
                break;
        }
    }

    @Override
    public String getSkey() {
        // Current round key read by the lottery presenter; empty until a round is paid for or
        // restored from the rules.
        return lotterySkey;
    }

    @Override
    public void onLotteryResult(LotteryResultModel result) {
        // Stores the new round's key, draws the card the user tapped at once, and subtracts the
        // cost locally: a score of 300 with a cost of 100 shows 200.
        hasLotteryKey = true;
        lotterySkey = result.getSkey();
        lotteryPresenter.drawCard();
        userScore -= lotteryRules.getLotteryOnceScore();
        myScore.setText(getString(R.string.scores, userScore));
    }

    @Override
    public void onLotteryRules(LotteryRulesModel result) {
        // Next step of the load chain.
        userScorePresenter.loadMissions();
        lotteryDrawExplain.setText(getString(R.string.lottery_draw_explain, result.getLotteryOnceScore(), result.getLotteryOnceTimes()));
        lotterySkey = result.getLotteryThisSkey();
        // With no key the full per-round count is shown, otherwise what is left of the current
        // round. Example: empty key and 3 draws per round shows 3.
        lotteryTimes.setText((TextUtils.isEmpty(lotterySkey) ? result.getLotteryOnceTimes() : result.getLotteryThisTimes()) + "");
        remainingDraws = TextUtils.isEmpty(lotterySkey) ? result.getLotteryOnceTimes() : result.getLotteryThisTimes();
        if (!TextUtils.isEmpty(lotterySkey))
            hasLotteryKey = true;
        // Stored last; card taps only show the cost dialog once this is non-null.
        lotteryRules = result;
    }

    @Override
    public void onLotteryCard(LotteryCardModel result) {
        scoreChanged = true;
        // Closes the loading dialog, reveals the card, marks it at the tapped index and uses up
        // one draw.
        loadingDialog.dismiss();
        LotteryCardDialog.create(this, result).show();
        lotteryCardAdapter.updateCard(result, selectedCardIndex);
        remainingDraws--;
        lotteryTimes.setText(remainingDraws + "");
    }

    @Override
    public void onScoreMissions(List<ScoreMissionModel> missions) {
        scoreInfoContent.setVisibility(View.VISIBLE);
        scoreInfoState.setVisibility(View.GONE);
        // The list is cleared before adding, so reloads after claiming score replace the rows
        // instead of adding to them.
        missionAdapter.clear();
        missionAdapter.addData(missions);
        // Ends the first load chain and closes any dialog opened by a mission tap.
        initialLoading = false;
        loadingDialog.dismiss();
    }

    @Override
    public void onSignInfo(SignInfoModel bean) {
        // Shows the score and continues the chain. userScore is replaced by the server total here,
        // overwriting any local changes.
        myScore.setVisibility(View.VISIBLE);
        lotteryPresenter.loadLotteryRules();
        ImageLoader.getInstance().load(this, MyApplication.instance.getUserInfo().getSavatar(), scoreAvatar, R.mipmap.defalut_photo);
        myScore.setText(getString(R.string.scores, bean.getUserTotalScores()));
        userScore = bean.getUserTotalScores();
    }

    @Override
    public void onStairsResult(SimpleSportsDailyDataModel bean) {
        // Height is sent as "climbingStairsHeight"; onRunResult sends the same value as
        // "simpleSportsCount".
        loadingDialog.dismiss();
        Intent intent = new Intent(this, CountDownActivity.class);
        intent.putExtra("simpleSportsType", simpleSportsType);
        intent.putExtra("climbingStairsHeight", bean.getActual());
        startActivity(intent);
    }

    @Override
    public int getSimpleSportsType() {
        return simpleSportsType;
    }

    @Override
    public void onRunResult(SimpleSportsDailyDataModel bean) {
        loadingDialog.dismiss();
        Intent intent = new Intent(this, CountDownActivity.class);
        intent.putExtra("simpleSportsType", simpleSportsType);
        intent.putExtra("simpleSportsCount", bean.getActual());
        startActivity(intent);
    }

    @Override
    public void onScoreGained(int score2NextSign) {
        // Missions are reloaded to refresh their claim status, and the gained points are added
        // locally: 120 plus 10 shows 130.
        scoreChanged = true;
        ToastUtils.show("积分领取成功");
        userScorePresenter.loadMissions();
        userScore += score2NextSign;
        myScore.setText(getString(R.string.scores, userScore));
    }

    @Override
    public void onNetworkError() {
        ToastUtils.show(getString(R.string.not_network));
        // During the first load the error shows once in the state view; after that only the
        // loading dialog is closed.
        if (initialLoading) {
            initialLoading = false;
            scoreInfoState.setState(StateView.StateType.STATE_NO_NET);
        } else
            loadingDialog.dismiss();
    }

    @Override
    public void onError(Object... objects) {
        // The error message is expected as a String at index 1.
        ToastUtils.show((String) objects[1]);
        if (initialLoading) {
            initialLoading = false;
            scoreInfoState.setState(StateView.StateType.STATE_ERROR);
        } else
            loadingDialog.dismiss();
    }

    @Override
    public void showLoading() {
        // Swaps the plain loading dialog for LoadingDialog2.
        loadingDialog.dismiss();
        LoadingDialog2.create(this).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted only if the score changed, so other screens refresh only when
        // needed.
        if (scoreChanged) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("updatePersonalCenterData", null));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserScore(EventMessage<Integer> event) {
        // Only the "updateUserScore" tag is handled; its content is added to the local score and
        // the missions are reloaded.
        if ("updateUserScore".equals(event.tag)) {
            scoreChanged = true;
            userScorePresenter.loadMissions();
            userScore += event.content;
            myScore.setText(getString(R.string.scores, userScore));
        }
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onBundleReady(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_scores;
    }
}
