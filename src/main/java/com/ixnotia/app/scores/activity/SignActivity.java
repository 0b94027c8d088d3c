/*
 * Drives the daily sign-in screen. On start it asks SignInfoPresenter for the sign-in summary, and
 * a StateView stands in for the content until onSignInfoLoaded swaps it in. A tap on the sign
 * button runs SignPresenter.sign behind a LoadingDialog. Both presenters are built with this
 * activity as their view, so onNetworkError and onLoadError use the signInProgress flag to tell a
 * failed sign request from a failed summary load. The summary callback caches seriesDays and
 * totalScores, and onSignSuccess derives the new score, day count and progress text from those
 * cached values instead of reloading.
 */
package com.ixnotia.app.scores.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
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
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.LoadingDialog2;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.profile.activity.UserInfoActivity;
import com.ixnotia.app.scores.adapter.SignAdapter;
import com.ixnotia.app.scores.contract.SignContract;
import com.ixnotia.app.scores.contract.SignInfoContract;
import com.ixnotia.app.scores.presenter.SignInfoPresenter;
import com.ixnotia.app.scores.presenter.SignPresenter;
import com.ixnotia.app.scores.model.SignInfoModel;
import com.ixnotia.app.scores.model.SignResult;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public class SignActivity extends BaseActivity implements SignContract.SignView, SignInfoContract.SignInfoView {
    @BindView(R.id.left_button)
    ImageButton leftButton; //返回按钮
    @BindView(R.id.sign_avatar)
    ImageView signAvatar;  //头像
    @BindView(R.id.sign_score)
    NumTextView signScore; //用户积分
    @BindView(R.id.sign_days)
    TextView signDays; //已签到天数
    @BindView(R.id.sign_info_list)
    RecyclerView signInfoList; //签到列表
    @BindView(R.id.sign_button)
    TextView signButton;  //签到按钮
    @BindView(R.id.sign_show_rules)
    TextView signShowRules;  //查看积分规则
    @BindView(R.id.sign_info_state)
    StateView signInfoState; //用来显示各种状态:加载中、网络不佳等状态
    @BindView(R.id.sign_info_content)
    LinearLayout signInfoContent;
    @BindView(R.id.sign_progress)
    TextView signProgress;
    private SignPresenter signPresenter;
    private SignInfoPresenter infoPresenter;
    private SignAdapter signAdapter;
    /**
     * Reused for every navigation click, so a key put in by one click is still present when a
     * later click opens another screen.
     */
    private Bundle extras;
    private LoadingDialog loadingDialog;  //签到过程中对话框
    /**
     * True from a sign tap until the sign request succeeds or an error callback clears it; while
     * true, errors close the dialog instead of replacing the content.
     */
    private boolean signInProgress;
    private boolean firstLoad;
    /**
     * Cached from the last summary; onSignSuccess shows this value plus one, and the field itself
     * is only set by onSignInfoLoaded.
     */
    private int seriesDays;   //连续签到天数
    /**
     * Running total seeded from userTotalScores and raised by each sign reward, e.g. 120 + 5 =
     * 125.
     */
    private int totalScores;  //总分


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
        extras = new Bundle();
        // Content stays hidden and the state view shows loading until onSignInfoLoaded or an error
        // callback changes them.
        signInfoContent.setVisibility(View.GONE);
        signInfoState.setVisibility(View.VISIBLE);
        signInfoState.setErrorIcon(R.mipmap.service_error_icon)
                .setErrorText(getString(R.string.load_data_fail))    //错误文本
                .setNoNetworkText(getString(R.string.no_network))    //无网络文本
                .setNoNetworkIcon(R.mipmap.no_network_icon)//无网络图标
                .build();
        signInfoState.setState(StateView.State.STATE_LOADING);
        // Tapping the state view's icon retries the summary load; infoPresenter is read at click
        // time, so it relies on initPresenters having assigned it.
        signInfoState.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                infoPresenter.loadSignInfo();
            }
        });
        signAvatar.setImageResource(R.mipmap.defalut_photo);
        // Score and day labels stay hidden until the summary arrives.
        signScore.setVisibility(View.GONE);
        signDays.setVisibility(View.GONE);
        signAdapter = new SignAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal list of the per-day entries taken from SignInfoModel.signDetail.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        signInfoList.setLayoutManager(linearLayoutManager);
        signInfoList.setAdapter(signAdapter);
        loadingDialog = LoadingDialog.create(this);
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void initPresenters() {
        // Both presenters exist before the first load is requested, so the retry listener and the
        // sign button find them assigned.
        infoPresenter = new SignInfoPresenter(this, this);
        signPresenter = new SignPresenter(this, this);
        infoPresenter.loadSignInfo();
    }

    @Override
    public void collectPresenters(List<WeakReference<BasePresenter>> presenters) {
        // Wrapped in WeakReference; if this ran before initPresenters, both references would hold
        // null.
        presenters.add(new WeakReference<BasePresenter>(infoPresenter));
        presenters.add(new WeakReference<BasePresenter>(signPresenter));
    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                closePage();
                break;
            case R.id.sign_button:
                // Dialog and flag are set before the request starts so that its callbacks find
                // them in place.
                loadingDialog.show();
                signInProgress = true;
                signPresenter.sign();
                break;
            case R.id.sign_show_rules:
                extras.putString("browserUrl", "http://www.scoresapp.example/IntegralExplain.html");
                openActivity(BrowserActivity.class, extras);
                break;
            case R.id.sign_avatar:
                // Reads the current user's id from MyApplication, so getUserInfo must return a
                // user here.
                extras.putInt("toUid", MyApplication.instance.getUserInfo().getId());
                openActivity(UserInfoActivity.class, extras);
                break;
        }
    }

    @Override
    public void collectClickViews(List<View> views) {
        views.addAll(Lists.newArrayList(leftButton, signButton, signShowRules, signAvatar));
    }

    /**
     * 无网络情况下调用
     */
    @Override
    public void onNetworkError() {
        ToastUtils.show(getString(R.string.not_network));
        // A failure while signing only closes the dialog and leaves the loaded content as it is;
        // otherwise the summary failed, so the content is swapped for the no-network state, whose
        // icon retries.
        if (signInProgress) {  //签到过程中无网络提示
            signInProgress = false;
            loadingDialog.dismiss();
        } else {
            signInfoState.setVisibility(View.VISIBLE);
            signInfoContent.setVisibility(View.GONE);
            signInfoState.setState(StateView.State.STATE_NO_NET);
        }
    }

    @Override
    public void onLoadError(Object... errorInfo) {
        // Expects errorInfo to hold at least two entries with a String at index 1; fewer entries
        // or another type throws here.
        ToastUtils.show((String) errorInfo[1]);
        if (signInProgress) {  //签到过程中的错误提示
            signInProgress = false;
            loadingDialog.dismiss();
        } else {
            signInfoState.setVisibility(View.VISIBLE);
            signInfoContent.setVisibility(View.GONE);
            signInfoState.setState(StateView.State.STATE_ERROR);
        }
    }

    @Override
    public void showRulesDialog() {
        // Closes the sign progress dialog before showing a LoadingDialog2; signInProgress keeps
        // its value in this path.
        loadingDialog.dismiss();
        LoadingDialog2.create(this).show();
    }

    /**
     * 签到成功回调方法
     *
     * @param result 签到结果,包含签到奖励的积分
     */
    @Override
    public void onSignSuccess(SignResult result) {
        loadingDialog.dismiss();
        signInProgress = false;
        // The reward goes out under two event keys for subscribers elsewhere, and both carry the
        // same score.
        EventBus.getDefault().post(new EventMessage("updateDiffScore", result.getScore()));
        EventBus.getDefault().post(new EventMessage("updateUserScore", result.getScore()));
        ToastUtils.show("今日签到成功！");
        // Passes the count cached from the summary, not the incremented one shown below.
        signAdapter.setSeriesDays(seriesDays);
        if (signDays.getVisibility() == View.GONE) {
            signDays.setVisibility(View.VISIBLE);
        }
        // Worked example: with totalScores 120, seriesDays 3, a reward of 5 and 7 adapter items,
        // the score shows 125, the days label 4 and the progress 4/7.
        totalScores += result.getScore();
        signScore.setText(getString(R.string.scores, totalScores));
        signDays.setText(getString(R.string.serial_sign_days, seriesDays + 1));
        signProgress.setText(Html.fromHtml("签到进度(<font color='#ff5a11'>" + (seriesDays + 1) + "</font>/" + signAdapter.getItemCount() + ")"));
        // Same disabled look as a summary with todaySignFlag 1, so a second tap cannot send the
        // request again.
        signButton.setBackgroundResource(R.drawable.sign_botton_disable_bg);
        signButton.setText(R.string.signed);
        signButton.setEnabled(false);
    }

    /***
     *获取签到信息回调方法
     *
     * @param signInfo  签到信息
     *
     */
    @Override
    public void onSignInfoLoaded(SignInfoModel signInfo) {
        signDays.setVisibility(View.VISIBLE);
        signScore.setVisibility(View.VISIBLE);
        signInfoState.setVisibility(View.GONE);
        signInfoContent.setVisibility(View.VISIBLE);
        // The days label shows only for a positive streak; 0 or less hides it again right after it
        // was made visible.
        if (signInfo.getSeriesDays() <= 0) {
            signDays.setVisibility(View.GONE);
        }
        // setData comes before the progress text queries getItemCount, so the count is taken after
        // the new detail list is passed in.
        signAdapter.setData(signInfo.getSignDetail());
        ImageLoader.getInstance().load(this, MyApplication.instance.getUserInfo().getSavatar(), signAvatar, R.mipmap.defalut_photo);
        //设置用户总积分
        signScore.setText(getString(R.string.scores, signInfo.getUserTotalScores()));
        //设置已经连续签到的天数
        signDays.setText(getString(R.string.serial_sign_days, signInfo.getSeriesDays()));
        signProgress.setText(Html.fromHtml("签到进度(<font color='#ff5a11'>" + signInfo.getSeriesDays() + "</font>/" + signAdapter.getItemCount() + ")"));
        // Only the value 1 disables the button; any other value leaves it in its current state.
        if (signInfo.getTodaySignFlag() == 1) {
            signButton.setBackgroundResource(R.drawable.sign_botton_disable_bg);
            signButton.setText(R.string.signed);
            signButton.setEnabled(false);
        }
        // Cached for onSignSuccess, which builds its display from these values instead of
        // reloading.
        seriesDays = signInfo.getSeriesDays();
        totalScores = signInfo.getUserTotalScores();
    }
}
