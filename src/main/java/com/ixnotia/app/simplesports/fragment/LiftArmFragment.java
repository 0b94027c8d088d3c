/*
 * Home page for the lift-arm exercise: it shows today's plan and progress from DailyDataPresenter
 * and an activity banner from AdPresenter, and launches SimpleSportsActivity. initViews puts the
 * state view into loading and registers with EventBus, then initListeners creates both presenters
 * and starts the first load. Results come back through showDailyData and showAdDetail, and errors
 * through isActive, showMessage and detach. The same pair of loads runs again when the state-view
 * icon is tapped or a liftArmDailyData event arrives.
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

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiftArmFragment extends BaseFragment implements AdContract.View, DailyDataContract.DailyDataView {

    @BindView(R.id.lift_arm_today_goal)
    NumTextView liftArmTodayGoal;
    @BindView(R.id.lift_arm_finish_group)
    NumTextView liftArmFinishGroup;
    @BindView(R.id.lift_arm_finish_time)
    NumTextView liftArmFinishTime;
    @BindView(R.id.lift_arm_goal_progress_bar)
    GradientProgressBar liftArmGoalProgressBar;
    @BindView(R.id.lift_arm_goal_count)
    TextView liftArmGoalCount;
    @BindView(R.id.lift_arm_reward_explain)
    TextView liftArmRewardExplain;
    @BindView(R.id.show_lift_arm_benefits)
    TextView showLiftArmBenefits;
    @BindView(R.id.lift_arm_demo_img)
    ImageView liftArmDemoImg;
    @BindView(R.id.start_lift_arm_button)
    TextView startLiftArmButton;
    @BindView(R.id.lift_arm_content_layout)
    LinearLayout liftArmContentLayout;
    @BindView(R.id.lift_arm_state_view)
    StateView liftArmStateView;
    @BindView(R.id.lift_arm_bottom_activity_view)
    RelativeLayout liftArmBottomActivityView;

    private SportExplainDialog benefitsDialog;
    /**
     * Holds the actual value from the last showDailyData call. It is sent as simpleSportsCount
     * when the start button opens SimpleSportsActivity, and stays 0 until data has arrived.
     */
    private int actualCount;

    @BindView(R.id.lift_arm_activity_summary)
    TextView liftArmActivitySummary;
    @BindView(R.id.lift_arm_activity_info)
    TextView liftArmActivityInfo;

    private DailyDataPresenter dailyDataPresenter;
    private AdPresenter adPresenter;

    public static LiftArmFragment newInstance() {

        Bundle args = new Bundle();

        LiftArmFragment fragment = new LiftArmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Registration lets updateData receive EventMessage posts on the main thread.
        EventBus.getDefault().register(this);
        benefitsDialog = SportExplainDialog.create(getActivity(), 2);
        // The demo picture is a drawable resource; only the decoded resource is disk-cached, and
        // it cross-fades in once loaded.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(this)
                .load(Integer.valueOf(R.drawable.lift_arm_demo_pic))
                .apply(requestOptions)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(liftArmDemoImg);
        setupStateView();
    }

    @Override
    public void initListeners() {

        // The presenters are created here rather than in initViews, so initPresenters must run
        // after this method or it wraps null references. Passing this makes the fragment both the
        // daily-data view and the ad view.
        dailyDataPresenter = new DailyDataPresenter(this, getActivity());
        dailyDataPresenter.load();
        adPresenter=new AdPresenter(this,getActivity());
        adPresenter.loadAdDetail();

    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference<BasePresenter>(dailyDataPresenter));
        presenters.add(new WeakReference<BasePresenter>(adPresenter));
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {

            case R.id.show_lift_arm_benefits:
                benefitsDialog.show();
                break;

            case R.id.start_lift_arm_button:
                Intent intent=new Intent(getActivity(), SimpleSportsActivity.class);
                // Type 2 matches getDayCount, and the count is whatever showDailyData last stored.
                intent.putExtra("simpleSportsType",2);
                intent.putExtra("simpleSportsCount",actualCount);
                startActivity(intent);
                break;

            case R.id.lift_arm_bottom_activity_view:
                Bundle bundle=new Bundle();
                bundle.putInt("homeTabType",4);
                intent=new Intent(getActivity(), AdCenterActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                // overridePendingTransition must directly follow startActivity for these
                // animations to apply to this launch. homeTabType 4 matches getHomeTabType.
                getActivity().overridePendingTransition(R.anim.ad_activity_open,R.anim.ad_activity_close_enter);
                break;

        }
    }

    @Override
    public void initClickViews(List<View> views) {
        // These three views are exactly the ids handled in onViewClick, so a new clickable view
        // needs an entry in both places.
        views.addAll(Lists.newArrayList(new View[]{showLiftArmBenefits, startLiftArmButton,liftArmBottomActivityView}));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lift_arm_home;
    }

    /**
     * The visibility hooks are empty: data loads in initListeners and is refreshed only by
     * state-view retries and liftArmDailyData events.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onVisibleAgain() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void isActive() {
        // Shows the no-network toast and switches the state view to its no-network look, hiding
        // the content.
        ToastUtils.show(getString(R.string.not_network));
        liftArmStateView.setVisibility(View.VISIBLE);
        liftArmContentLayout.setVisibility(View.GONE);
        liftArmStateView.setState(StateView.ViewState.STATE_NO_NET);
    }

    @Override
    public void showMessage(Object... objects) {
        // Reads the text from index 1, since DailyDataPresenter calls showMessage(3, text). Fewer
        // than two arguments, or a non-String second one, throws here.
        ToastUtils.show((String) objects[1]);
        liftArmStateView.setVisibility(View.VISIBLE);
        liftArmContentLayout.setVisibility(View.GONE);
        liftArmStateView.setState(StateView.ViewState.STATE_ERROR);
    }

    @Override
    public void detach() {
        // Opens a relogin dialog using the fragment's context field.
        ReloginDialog.createReloginDialog(context).show();
    }

    @Override
    public void showDailyData(SimpleSportsDailyDataModel model) {
        // Example: plan 5 and actual 3 give 5 as the goal, 3 as finished groups, 3/5 as the count
        // text and progress 3 of 5. maxPrize gets 元 appended before it is put into the reward
        // string.
        liftArmContentLayout.setVisibility(View.VISIBLE);
        liftArmStateView.setVisibility(View.GONE);
        liftArmTodayGoal.setText(model.getPlan()+"");
        liftArmFinishGroup.setText(model.getActual()+"");

        liftArmGoalCount.setText(model.getActual()+"/"+model.getPlan());
        liftArmGoalProgressBar.setProgress(model.getActual(),model.getPlan());
        liftArmRewardExplain.setText(getString(R.string.simple_sports_reward_explain,model.getMaxPrize()+"元"));
        liftArmFinishTime.setText(DateUtils.formatSeconds(model.getTakingTime()));
        actualCount=model.getActual();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(EventMessage message) {
        // equals is called on tag itself, so a message with a null tag throws here.
        if (message.tag.equals("liftArmDailyData")) {
            dailyDataPresenter.load();
            adPresenter.loadAdDetail();
        }
    }

    @Override
    public int getDayCount() {
        return 2;
    }

    @Override
    public String getDate() {
        return null;
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public int getHomeTabType() {
        return 4;
    }

    /**
     * The page starts in the loading state with the content hidden. showDailyData reverses this
     * visibility, while errors keep the state view shown with an error or no-network look.
     */
    private void setupStateView() {
        liftArmContentLayout.setVisibility(View.GONE);
        liftArmStateView.setVisibility(View.VISIBLE);
        liftArmStateView.setErrorIcon(R.mipmap.service_error_icon)
                .setErrorText(getString(R.string.load_data_fail))
                .setNoNetText(getString(R.string.no_network))
                .setNoNetIcon(R.mipmap.no_network_icon)
                .initViews();
        liftArmStateView.setState(StateView.ViewState.STATE_LOADING);
        // The state icon is the retry path: it repeats both loads.
        liftArmStateView.setIconClickListener(new StateView.IconClickListener() {

            @Override
            public void onIconClick() {
                dailyDataPresenter.load();
                adPresenter.loadAdDetail();
            }
        });
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showAdList(List<AdModel> list) {

    }

    @Override
    public void showAdDetail(AdModel model) {
        // Only the detail call fills the banner texts; showAdList and showEmpty leave the view
        // unchanged.
        liftArmActivityInfo.setText(model.getAdInfo());
        liftArmActivitySummary.setText(model.getSummary());
    }
}
