/*
 * Shows today's squat plan and progress in a fragment, switching between a status view and the
 * content layout as loads succeed or fail. initViews registers for EventBus events and prepares
 * the benefits dialog, the demo image and the status view in its loading state. initListeners then
 * creates the daily-data and ad presenters and starts both loads. The presenters call back into
 * showDailyData, showAdDetail, isActive, showMessage or detach, which fill the views or swap in
 * the no-network or error state. The retry icon and an EventBus message tagged "squatDailyData"
 * both repeat the two loads, and finishedCount carries the last loaded actual value into the
 * exercise screen.
 */
package com.ixnotia.app.simplesports.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.ad.activity.AdCenterActivity;
import com.ixnotia.app.ad.contract.AdContract;
import com.ixnotia.app.ad.model.AdModel;
import com.ixnotia.app.ad.presenter.AdPresenter;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.GradientProgressBar;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.home.dialog.SportExplainDialog;
import com.ixnotia.app.simplesports.activity.SimpleSportsActivity;
import com.ixnotia.app.simplesports.contract.DailyDataContract;
import com.ixnotia.app.simplesports.presenter.DailyDataPresenter;
import com.ixnotia.app.simplesports.model.SimpleSportsDailyDataModel;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 蹲起
 */
public class SquatFragment extends BaseFragment implements AdContract.View, DailyDataContract.DailyDataView {

    @BindView(R.id.squat_today_goal)
    NumTextView squatTodayGoal;
    @BindView(R.id.squat_finish_group)
    NumTextView squatFinishGroup;
    @BindView(R.id.squat_finish_time)
    NumTextView squatFinishTime;
    @BindView(R.id.squat_goal_progress_bar)
    GradientProgressBar squatGoalProgressBar;
    @BindView(R.id.squat_goal_count)
    TextView squatGoalCount;
    @BindView(R.id.squat_reward_explain)
    TextView squatRewardExplain;
    @BindView(R.id.show_squat_benefits)
    TextView showSquatBenefits;
    @BindView(R.id.squat_demo_img)
    ImageView squatDemoImg;
    @BindView(R.id.start_squat_button)
    TextView startSquatButton;
    @BindView(R.id.squat_content_layout)
    LinearLayout squatContentLayout;
    @BindView(R.id.squat_state_view)
    StateView squatStateView;
    @BindView(R.id.squat_bottom_activity_view)
    RelativeLayout squatBottomActivityView;
    @BindView(R.id.squat_activity_info)
    TextView squatActivityInfo;
    @BindView(R.id.squat_activity_summary)
    TextView squatActivitySummary;

    /**
     * Created in initListeners, and also used by the retry icon and updateData to reload the ad
     * detail.
     */
    private AdPresenter adPresenter;

    /**
     * Latest actual value from showDailyData, passed as the simpleSportsCount extra when the
     * exercise starts; stays 0 until the first daily data arrives.
     */
    private int finishedCount;

    /**
     * Built once in initViews and reused for each tap on the benefits text.
     */
    private SportExplainDialog benefitsDialog;

    /**
     * Attaches an empty arguments Bundle; nothing in this class reads arguments.
     */
    public static SquatFragment newInstance() {
        Bundle args = new Bundle();
        SquatFragment fragment = new SquatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in initListeners, so the retry icon and updateData depend on that having run before
     * they fire.
     */
    private DailyDataPresenter sportsPresenter;

    @Override
    protected void initViews() {
        // Registered here so that updateData receives EventMessage posts for as long as the
        // registration lasts.
        EventBus.getDefault().register(this);
        //运动收益
        benefitsDialog = SportExplainDialog.create(getActivity(), 1);

        //加载图片
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Glide.with(this) ties the request to this fragment's lifecycle; RESOURCE caches the
        // decoded image on disk, and the cross-fade animates it in.
        Glide.with(this).load(R.drawable.squat_demo_pic).apply(options).transition(new DrawableTransitionOptions().crossFade()).into(squatDemoImg);

        // Starts in the loading state with the content hidden until a presenter callback decides
        // what to show.
        setupStateView();
    }

    @Override
    public void initListeners() {
        // Both presenters receive this fragment as their view, so their results come back through
        // the callback methods below.
        sportsPresenter = new DailyDataPresenter(this, getActivity());
        sportsPresenter.load();

        //初始化广告活动的数据
        adPresenter = new AdPresenter(this, getActivity());
        adPresenter.loadAdDetail();
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> mPresenters) {
        // Wraps the presenters as they stand at call time; if this runs before initListeners, both
        // references hold null.
        mPresenters.add(new WeakReference<BasePresenter>(sportsPresenter));
        mPresenters.add(new WeakReference<BasePresenter>(adPresenter));

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            //运动收益说明
            case R.id.show_squat_benefits:
                benefitsDialog.show();
                break;
            //开始
            case R.id.start_squat_button:
                // Type 1 is the same value given to SportExplainDialog.create, and the count is
                // today's finished amount as last loaded by showDailyData.
                Intent intent = new Intent(getActivity(), SimpleSportsActivity.class);
                intent.putExtra("simpleSportsType", 1);
                intent.putExtra("simpleSportsCount", finishedCount);
                startActivity(intent);
                break;
            case R.id.squat_bottom_activity_view:
                Bundle bundle = new Bundle();
                // The tab value 3 is the same one that getHomeTabType returns.
                bundle.putInt("homeTabType", 3);
                intent = new Intent(getActivity(), AdCenterActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                // Applied right after startActivity so the ad center opens with these animations
                // instead of the default ones.
                getActivity().overridePendingTransition(R.anim.ad_activity_open, R.anim.ad_activity_close_enter);
                break;
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        // Only these three views reach onViewClick; a new clickable view must be added here and
        // given a case there.
        views.addAll(Lists.newArrayList(showSquatBenefits, startSquatButton, squatBottomActivityView));
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void isActive() {
        // Runs when there is no network: shows a toast and replaces the content with the
        // no-network state, whose icon retries both loads.
        ToastUtils.show(getString(R.string.not_network));

        //网络不可用
        squatStateView.setVisibility(View.VISIBLE);
        squatContentLayout.setVisibility(View.GONE);
        squatStateView.setState(StateView.ViewState.STATE_NO_NET);
    }

    @Override
    public void showMessage(Object... params) {
        // Expects params to hold at least two entries with a String at index 1; fewer entries or
        // another type throws before the error state is shown.
        ToastUtils.show((String) params[1]);

        //后台错误
        squatStateView.setVisibility(View.VISIBLE);
        squatContentLayout.setVisibility(View.GONE);
        squatStateView.setState(StateView.ViewState.STATE_ERROR);
    }

    @Override
    public void detach() {
        // Uses the context field inherited from BaseFragment to show the relogin dialog.
        ReloginDialog.createReloginDialog(context).show();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onVisibleAgain() {

    }

    @Override
    public void showAdList(List<AdModel> adList) {

    }

    @Override
    public void showDailyData(SimpleSportsDailyDataModel simpleSportsDailyDataModel) {
        // Any successful load reveals the content and hides the status view, even after an earlier
        // error or no-network state.
        squatContentLayout.setVisibility(View.VISIBLE);
        squatStateView.setVisibility(View.GONE);

        //设置当日目标
        squatTodayGoal.setText(simpleSportsDailyDataModel.getPlan() + "");
        //设置已完成的组数
        squatFinishGroup.setText(simpleSportsDailyDataModel.getActual() + "");
        //设置目标量以及进度条
        squatGoalCount.setText(simpleSportsDailyDataModel.getActual() + "/" + simpleSportsDailyDataModel.getPlan());
        // Example: with actual 2 and plan 5, the label above reads "2/5" and the bar receives the
        // pair (2, 5).
        squatGoalProgressBar.setProgress(simpleSportsDailyDataModel.getActual(), simpleSportsDailyDataModel.getPlan());
        //奖励说明
        squatRewardExplain.setText(getString(R.string.simple_sports_reward_explain, simpleSportsDailyDataModel.getMaxPrize() + "元"));

        //锻炼时间
        squatFinishTime.setText(DateUtils.formatSeconds(simpleSportsDailyDataModel.getTakingTime()));

        // Stored so that the start button passes the same count that was just displayed.
        finishedCount = simpleSportsDailyDataModel.getActual();
    }

    @Override
    public int getDayCount() {
        // Fixed at one day for this view.
        return 1;
    }

    @Override
    public String getDate() {
        return null;
    }

    @Override
    public void showEmpty() {

    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the view updates from the reloads start
     * there, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(EventMessage eventMessage) {
        // tag must be non-null or equals throws; events with any other tag are ignored.
        if (eventMessage.tag.equals("squatDailyData")) {
            sportsPresenter.load();
            adPresenter.loadAdDetail();
        }
    }


    @Override
    public int getHomeTabType() {
        return 3;
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_squat_home;
    }

    private void setupStateView() {
        squatContentLayout.setVisibility(View.GONE);
        squatStateView.setVisibility(View.VISIBLE);
        // Sets the icons and texts for the error and no-network states; the setState call below
        // chooses which state is shown first.
        squatStateView.setErrorIcon(R.mipmap.service_error_icon).setErrorText(getString(R.string.load_data_fail))
                .setNoNetText(getString(R.string.no_network)).setNoNetIcon(R.mipmap.no_network_icon).initViews();

        squatStateView.setState(StateView.ViewState.STATE_LOADING);
        // The retry icon repeats the same two loads that initListeners and updateData start.
        squatStateView.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                sportsPresenter.load();
                adPresenter.loadAdDetail();
            }
        });
    }

    @Override
    public void showAdDetail(AdModel adModel) {
        // Fills only the two text views in the bottom activity view; showAdList leaves all views
        // untouched.
        squatActivityInfo.setText(adModel.getAdInfo());
        squatActivitySummary.setText(adModel.getSummary());
    }

}
