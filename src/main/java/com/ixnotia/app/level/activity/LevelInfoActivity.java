/*
 * Shows the user's level for one sport type: icon, title, progress bar, next goal and a list of
 * grades, plus a share button. handleIntentExtras reads the sport type, and initViews styles the
 * title bar and puts the state view into loading. loadData then creates LevelPresenter and starts
 * it. The presenter calls showLevelInfo with the data, or isActive, showMessage or detach
 * otherwise. showLevelInfo also fills the three share fields that the share button passes on to
 * LevelShareActivity.
 */
package com.ixnotia.app.level.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;
import com.ixnotia.app.common.view.ListViewForScrollView;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.level.adapter.LevelAdapter;
import com.ixnotia.app.level.contract.LevelContract;
import com.ixnotia.app.level.presenter.LevelPresenter;
import com.ixnotia.app.level.model.UserLevelInfoModel;
import com.ixnotia.app.level.view.XPProgressBar;
import com.ixnotia.app.share.activity.LevelShareActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class LevelInfoActivity extends BaseActivity implements LevelContract.LevelView {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.right_button)
    ImageButton rightButton;
    @BindView(R.id.title_background)
    RelativeLayout titleBackground;
    @BindView(R.id.level_icon)
    ImageView levelIcon;
    @BindView(R.id.level_text)
    TextView levelText;
    @BindView(R.id.level_xp_progress)
    XPProgressBar levelXpProgress;
    @BindView(R.id.level_explain)
    TextView levelExplain;
    @BindView(R.id.level_next_goal)
    TextView levelNextGoal;
    @BindView(R.id.level_list)
    ListViewForScrollView levelList;
    @BindView(R.id.level_content_view)
    ScrollView levelContentView;
    @BindView(R.id.level_state_view)
    StateView levelStateView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private LevelAdapter gradeAdapter;

    private LevelPresenter presenter;

    /**
     * Read from the launch extras; Bundle.getInt yields 0 when the key is absent.
     */
    private int sportsType;
    /**
     * The three share strings stay null until showLevelInfo runs, so a share tap before then
     * passes nulls.
     */
    private String shareText;
    private String shareLogo;
    private String shareExplain;

    @Override
    public int getLayoutId() {
        return R.layout.activity_level_info;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(R.color.color_263b5a), 30, false);
    }

    @Override
    public void handleIntentExtras(Bundle bundle) {
        sportsType = bundle.getInt("levelSportsType");
    }

    @Override
    public void initViews() {
        leftButton.setImageResource(R.mipmap.back_arrow_white);
        rightButton.setImageResource(R.mipmap.share_button_white_icon);
        rightButton.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的等级");
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        titleBackground.setBackgroundColor(getResources().getColor(R.color.color_263b5a));
        // The content stays hidden and the state view shows loading until the level icon has
        // loaded.
        showLoadingState();
    }

    @Override
    public void loadData() {
        // The presenter exists only after this call, and both the state view's retry listener and
        // initPresenters read this field.
        presenter = new LevelPresenter(this, this);
        presenter.start();
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference(presenter));
    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            case R.id.right_button:
                Bundle bundle = new Bundle();
                bundle.putString("levelShareText", shareText);
                bundle.putString("levelShareExplain", shareExplain);
                bundle.putString("levelShareIcon", shareLogo);
                openActivity(LevelShareActivity.class, bundle);
                break;
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        views.addAll(Lists.newArrayList(leftButton, rightButton));
    }

    @Override
    public int getSportsType() {
        return sportsType;
    }

    @Override
    public void showLevelInfo(UserLevelInfoModel levelInfoModel) {
        //grade list
        gradeAdapter = new LevelAdapter(this, levelInfoModel.getUserCurrentLevel().getLevel(),
                levelInfoModel.getUserCurrentLevel().getPercent());
        // The adapter is rebuilt on each call with the current level and percent, then given the
        // grade list.
        levelList.setAdapter(gradeAdapter);
        gradeAdapter.setData(levelInfoModel.getUserGrades());
        //top views
        levelExplain.setText(levelInfoModel.getUserCurrentLevel().getLevelInfo());
        // Reads as LV3/ followed by the next-level text when the next level is 3.
        levelNextGoal.setText("LV" + levelInfoModel.getUserCurrentLevel().getNextLevel() + "/" + levelInfoModel.getUserCurrentLevel().getNextLevelInfo());
        // Joins the type name, a middle dot, LV, the level number and a fixed suffix; the
        // level-zero branch below may replace this text.
        levelText.setText(levelInfoModel.getUserCurrentLevel().getTypeName() + "·" + "LV" + levelInfoModel.getUserCurrentLevel().getLevel() + "等级");
        // Progress is the percent against a maximum of 100, labelled with the current value.
        levelXpProgress.setProgress(levelInfoModel.getUserCurrentLevel().getPercent(), 100, String.valueOf(levelInfoModel.getUserCurrentLevel().getCurrentData()));
        // The content becomes visible only when this image loads. A failed load switches the state
        // view to its error state, and the content stays hidden.
        ImageLoader.getInstance().loadImageWithCallback(this, levelInfoModel.getUserCurrentLevel().getLevelLogo(), levelIcon, 0, false, new ImageLoader.Callback() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    levelContentView.setVisibility(View.VISIBLE);
                    levelStateView.setVisibility(View.GONE);
                } else {
                    levelStateView.setState(StateView.ViewState.STATE_ERROR);
                }
            }
        });
        // A level of zero or below means none has been reached, so the title is replaced with a
        // not-yet-earned message.
        if (levelInfoModel.getUserCurrentLevel().getLevel() <= 0) {
            levelText.setText("还未获得" + levelInfoModel.getUserCurrentLevel().getTypeName() + "等级");
        }
        String unit = "";
        // Types 1 and 5 share one unit, 2 and 3 share another, and 4 has a third; any other type
        // leaves the unit empty.
        switch (levelInfoModel.getUserCurrentLevel().getType()) {
            case 1:
            case 5:
                unit = "公里";
                break;
            case 2:
            case 3:
                unit = "组";
                break;
            case 4:
                unit = "米";
                break;
        }
        //share text
        shareExplain = "已累计在悦步进行" + levelInfoModel.getUserCurrentLevel().getCurrentData() + unit + levelInfoModel.getUserCurrentLevel().getTypeName();
        // Read from the view after the level-zero override, so the shared title matches what is
        // shown.
        shareText = levelText.getText().toString();
        shareLogo = levelInfoModel.getUserCurrentLevel().getLevelShareLogo();
    }

    @Override
    public void isActive() {
        ToastUtils.show(getString(R.string.not_network));
        // Shows a no-network toast and switches the state view, whose icon then retries through
        // presenter.start.
        levelStateView.setState(StateView.ViewState.STATE_NO_NET);
    }

    @Override
    public void showMessage(Object... params) {
        // Expects the message String as the second argument; the state view then shows its error
        // screen.
        ToastUtils.show((String) params[1]);
        levelStateView.setState(StateView.ViewState.STATE_ERROR);
    }

    @Override
    public void detach() {
        ReloginDialog.createReloginDialog(this).show();
    }

    public void showLoading() {
        LoadingDialog.createLoadingDialog(this).show();
    }

    private void showLoadingState() {
        levelContentView.setVisibility(View.GONE);
        levelStateView.setVisibility(View.VISIBLE);
        // The error and no-network texts and icons are set before initViews builds the state view.
        levelStateView.setErrorIcon(R.mipmap.service_error_icon)
                .setErrorText(getString(R.string.load_data_fail))
                .setNoNetText(getString(R.string.no_network))
                .setNoNetIcon(R.mipmap.no_network_icon)
                .initViews();
        levelStateView.setState(StateView.ViewState.STATE_LOADING);
        levelStateView.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                // Restarts the whole load, which requires loadData to have created the presenter.
                presenter.start();
            }
        });
    }
}
