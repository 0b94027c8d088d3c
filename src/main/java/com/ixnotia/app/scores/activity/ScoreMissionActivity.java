/*
 * Lists the missions that earn points, shows how many points are still missing, and turns a tap on
 * a mission into sign-in, the start of a walk or climb exercise, or a reward claim. Several
 * presenters report back through the listener methods here. A score presenter loads the list, walk
 * and climb presenters start exercise, and another presenter claims rewards. diffScore is shared
 * state: deductDiffScore and the "updateDiffScore" event both lower it, reaching zero closes the
 * screen, and onDestroy posts what remains. firstLoad decides whether a failure fills the whole
 * screen through the state view or only closes the loading dialog.
 */
package com.ixnotia.app.scores.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.ListViewForScrollView;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.LoadingDialog2;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.scores.adapter.ScoreMissionAdapter;
import com.ixnotia.app.scores.contract.ScoreMissionContract;
import com.ixnotia.app.scores.presenter.ScoreMissionPresenter;
import com.ixnotia.app.scores.model.ScoreMissionModel;
import com.ixnotia.app.simplesports.activity.CountDownActivity;
import com.ixnotia.app.simplesports.contract.SimpleSportsContract;
import com.ixnotia.app.simplesports.contract.WalkView;
import com.ixnotia.app.simplesports.contract.ClimbView;
import com.ixnotia.app.simplesports.presenter.ClimbPresenter;
import com.ixnotia.app.simplesports.presenter.ScorePresenter;
import com.ixnotia.app.simplesports.presenter.WalkPresenter;
import com.ixnotia.app.simplesports.model.SimpleSportsDailyDataModel;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScoreMissionActivity extends BaseActivity implements AdapterView.OnItemClickListener, ScoreMissionContract.ScoreMissionListener, SimpleSportsContract.SimpleSportsListener, WalkView.RewardView, ClimbView.ClimbListener {

    @BindView(R.id.left_button)
    ImageButton leftButton;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.score_mission_diff_score)
    TextView scoreMissionDiffScore;

    @BindView(R.id.score_mission_list)
    ListViewForScrollView scoreMissionList;

    @BindView(R.id.score_mission_content_view)
    ScrollView scoreMissionContentView;

    @BindView(R.id.score_mission_state_view)
    StateView scoreMissionStateView;

    /**
     * Points still needed, read from the "diffScore" argument. It can fall to zero or below, which
     * closes the screen.
     */
    private int diffScore;

    private ScoreMissionAdapter missionAdapter;

    private LoadingDialog loadingDialog;

    private WalkPresenter walkPresenter;

    private SensorManager sensorManager;

    private ClimbPresenter climbPresenter;

    /**
     * True while the first mission load, or a retry started from the state view icon, is pending.
     * Failures then go to the state view instead of the dialog.
     */
    private boolean firstLoad;

    /**
     * Used here only to claim rewards for walk and climb missions with gain status 3.
     */
    private ScorePresenter simpleSportsPresenter;

    /**
     * Loads the mission list, and reloads it after points change.
     */
    private ScoreMissionPresenter scorePresenter;

    /**
     * Exercise type of the last tapped mission. Presenters read it through getExerciseType2, and
     * it is passed on to CountDownActivity.
     */
    private int exerciseType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_score_mission;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void readArguments(Bundle arguments) {
        // Bundle.getInt returns 0 when the key is absent, so a missing argument gives 0 points
        // still needed.
        diffScore = arguments.getInt("diffScore");
    }

    @Override
    public void initViews() {
        // Registration is what lets updateDiffScore receive the "updateDiffScore" events.
        EventBus.getDefault().register(this);
        loadingDialog = LoadingDialog.create(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("任务中心");
        // Only the number and the word after it are colored. For example, diffScore 30 puts "30积分"
        // in orange inside the sentence.
        scoreMissionDiffScore.setText(Html.fromHtml("还差<font color='#ff5a11'>" + diffScore + "积分</font>可开启寻宝"));
        scoreMissionList.setOnItemClickListener(this);
        missionAdapter = new ScoreMissionAdapter(this);
        scoreMissionList.setAdapter(missionAdapter);
        // The content stays hidden behind a loading state until showMissions or a failure callback
        // replaces it.
        initStateView();
    }

    @Override
    public void initPresenters() {
        scorePresenter = new ScoreMissionPresenter(this, this);
        simpleSportsPresenter = new ScorePresenter(this, this);
        walkPresenter = new WalkPresenter(this, this);
        climbPresenter = new ClimbPresenter(this,this);
        // firstLoad is set before the request so that a failure of this first load is shown on the
        // state view.
        firstLoad = true;
        scorePresenter.loadScore();
    }

    @Override
    public void collectPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference<BasePresenter>(scorePresenter));
        presenters.add(new WeakReference<BasePresenter>(simpleSportsPresenter));
        presenters.add(new WeakReference<BasePresenter>(walkPresenter));
        presenters.add(new WeakReference<BasePresenter>(climbPresenter));
    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                goBack();
                break;
        }
    }

    @Override
    public void collectClickViews(List<View> clickViews) {
        clickViews.add(leftButton);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A mission with gain status 1 ignores taps. For the other cases below, status 2 starts
        // the exercise and status 3 claims the reward.
        if (missionAdapter.getMission(position).getGainStatus() == 1) {
            return;
        }
        // The type is stored before any presenter call, so getExerciseType2 reports the tapped
        // mission during that call.
        exerciseType = missionAdapter.getMission(position).getExerciseType();
        // Type 1 opens sign-in, types 2 and 3 both run the walk flow, and type 4 runs the climb
        // flow.
        switch (missionAdapter.getMission(position).getType()) {
            case 1:
                openActivity(SignActivity.class);
                break;
            case 2:
                // The dialog is closed later by a count-down start, the mission list arriving, a
                // point deduction reaching zero, a failure callback or the notice dialog.
                loadingDialog.show();
                if (missionAdapter.getMission(position).getGainStatus() == 2) {
                    walkPresenter.start();
                } else if (missionAdapter.getMission(position).getGainStatus() == 3) {
                    simpleSportsPresenter.receiveReward();
                }
                break;
            case 3:
                loadingDialog.show();
                if (missionAdapter.getMission(position).getGainStatus() == 2) {
                    walkPresenter.start();
                } else if (missionAdapter.getMission(position).getGainStatus() == 3) {
                    simpleSportsPresenter.receiveReward();
                }
                break;
            case 4:
                // Stair climbing needs a pressure sensor
                if (sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) == null) {
                    // A device without the sensor only gets a toast; no dialog is shown and no
                    // presenter is called.
                    ToastUtils.show("很遗憾！您的手机硬件不支持爬楼功能。");
                } else {
                    loadingDialog.show();
                    if (missionAdapter.getMission(position).getGainStatus() == 2){
                        climbPresenter.start();
                    } else if (missionAdapter.getMission(position).getGainStatus() == 3) {
                        simpleSportsPresenter.receiveReward();
                    }
                }
                break;
        }
    }

    @Override
    public void showMissions(List<ScoreMissionModel> missions) {
        // Swaps the loading or error state view for the real content.
        scoreMissionContentView.setVisibility(View.VISIBLE);
        scoreMissionStateView.setVisibility(View.GONE);
        // Clearing before setData replaces the list rather than adding to it.
        missionAdapter.clear();
        missionAdapter.setData(missions);
        // Once a list has arrived, later failures only close the dialog and keep the content
        // visible.
        firstLoad = false;
        loadingDialog.dismiss();
    }

    @Override
    public int getExerciseType2() {
        return exerciseType;
    }

    @Override
    public void startClimbCountDown(SimpleSportsDailyDataModel simpleSports) {
        loadingDialog.dismiss();
        Intent intent = new Intent(this, CountDownActivity.class);
        // Both count-down starts pass the exercise type and simpleSports.getActual, under a key
        // that depends on climb or step.
        intent.putExtra("simpleSportsType",exerciseType);
        intent.putExtra("climbingStairsHeight",simpleSports.getActual());
        startActivity(intent);
    }

    @Override
    public void startStepCountDown(SimpleSportsDailyDataModel simpleSports) {
        loadingDialog.dismiss();
        Intent intent = new Intent(this, CountDownActivity.class);
        intent.putExtra("simpleSportsType",exerciseType);
        intent.putExtra("simpleSportsCount",simpleSports.getActual());
        startActivity(intent);
    }

    @Override
    public void deductDiffScore(int deductDiffScore) {
        // Example: with diffScore 30, a deduction of 10 leaves 20, so the list reloads and the
        // text shows 20. A deduction of 30 leaves 0, so the dialog closes and the screen goes
        // back.
        diffScore -= deductDiffScore;
        if (diffScore <= 0) {
            loadingDialog.dismiss();
            goBack();
        } else {
            scorePresenter.loadScore();
            scoreMissionDiffScore.setText(Html.fromHtml("还差<font color='#ff5a11'>" + diffScore + "积分</font>可开启寻宝"));
        }
    }

    @Override
    public void onNoNetwork() {
        ToastUtils.show(getString(R.string.not_network));
        // On the first load the no-network state view takes over, and its icon retries. Later,
        // only the dialog that the tap opened is closed.
        if (firstLoad) {
            firstLoad = false;
            scoreMissionStateView.setState(StateView.StateType.STATE_NO_NET);
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Runs on the main thread for every EventMessage<Integer> posted to the default bus. The tag
     * check keeps other messages out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDiffScore(EventMessage<Integer> message) {
        if ("updateDiffScore".equals(message.tag)) {
            // Same arithmetic as deductDiffScore, but reaching zero goes back without closing the
            // loading dialog.
            diffScore -= message.content;
            if (diffScore <= 0) {
                goBack();
            } else {
                scorePresenter.loadScore();
                scoreMissionDiffScore.setText(Html.fromHtml("还差<font color='#ff5a11'>" + diffScore + "积分</font>可开启寻宝"));
            }
        }
    }

    @Override
    public void onError(Object... obj) {
        // Callers must pass the message text as a String at index 1; the cast and the index both
        // depend on it.
        ToastUtils.show((String) obj[1]);
        if (firstLoad) {
            firstLoad = false;
            scoreMissionStateView.setState(StateView.StateType.STATE_ERROR);
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showNoticeDialog() {
        loadingDialog.dismiss();
        // The loading dialog is closed first, so the notice dialog is not shown on top of it.
        LoadingDialog2.create(this).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy on every exit, including when diffScore has already reached
        // zero or below.
        EventBus.getDefault().post(new EventMessage<>("walkCheckScore", diffScore));
    }

    private void initStateView() {
        scoreMissionContentView.setVisibility(View.GONE);
        scoreMissionStateView.setVisibility(View.VISIBLE);
        // Only error and no-network visuals are configured; the loading state is set right after.
        scoreMissionStateView
                .setErrorIcon(R.mipmap.service_error_icon)
                .setErrorText(getString(R.string.load_data_fail))
                .setNoNetworkText(getString(R.string.no_network))
                .setNoNetworkIcon(R.mipmap.no_network_icon)
                .build();
        scoreMissionStateView.setState(StateView.StateType.STATE_LOADING);
        scoreMissionStateView.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                // A retry counts as a first load again, so a repeated failure is shown on the
                // state view.
                firstLoad = true;
                scorePresenter.loadScore();
            }
        });
    }
}
