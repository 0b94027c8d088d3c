/*
 * Shows one user's walking totals in a fragment. newInstance stores a WalkUserDataModel in the
 * arguments Bundle, and initData reads it back and then either fills the bound number, text and
 * progress views or switches to an empty state. The isShow flag picks the branch, and only the
 * value 1 shows data. The view fields are set by the matching binding class, and the other
 * lifecycle hooks do nothing here.
 */
package com.ixnotia.app.profile.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.utils.NumberFormatUtils;
import com.ixnotia.app.common.view.CustomCircleProgressBar;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.profile.model.WalkUserDataModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class WalkDataFragment extends BaseFragment {
    @BindView(R.id.walk_km)
    NumTextView walkKm;
    @BindView(R.id.walk_red_count)
    NumTextView walkRedCount;
    @BindView(R.id.walk_hint)
    TextView walkHint;
    @BindView(R.id.walk_progress)
    CustomCircleProgressBar walkProgress;
    @BindView(R.id.walk_reference_size)
    TextView walkReferenceSize;
    @BindView(R.id.walk_content_layout)
    LinearLayout walkContentLayout;
    @BindView(R.id.walk_state_view)
    StateView walkStateView;
    @BindView(R.id.walk_card_count)
    TextView walkCardCount;
    /**
     * Set from the arguments in initData. It stays null when there are no arguments or no model,
     * and then initData changes no view.
     */
    private WalkUserDataModel userData;

    /**
     * The model goes into the Bundle as Serializable under "userWalkData", which is the same key
     * initData reads back.
     */
    public static WalkDataFragment newInstance(WalkUserDataModel userData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userWalkData", userData);
        WalkDataFragment f = new WalkDataFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_walk_data_fragment;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userData = (WalkUserDataModel) bundle.getSerializable("userWalkData");
        }

        // When isShow is 1, walkInfo must be non-null because every line below dereferences it.
        // The counts become text by concatenating an empty string.
        if (userData != null) {
            if (userData.getIsShow() == 1) {
                walkKm.setText(NumberFormatUtils.formatDistance(2, userData.getWalkInfo().getTotalKms()));
                walkRedCount.setText((userData.getWalkInfo().getTotalRewardTimes()) + "");
                walkCardCount.setText((userData.getWalkInfo().getTotalZdCardTimes()) + "");
                walkHint.setText(userData.getWalkInfo().getInfo());
                walkProgress.setProgress(userData.getWalkInfo().getPercent());
                walkReferenceSize.setText(userData.getWalkInfo().getTitle());
            } else {
                showEmptyState();
            }
        }
    }

    /**
     * Hides the content layout and shows the state view with the empty image, the empty text and a
     * 60dp top margin converted to pixels for this activity. The chained setters end with apply
     * before the state is switched to empty.
     */
    private void showEmptyState() {
        walkContentLayout.setVisibility(View.GONE);
        walkStateView.setVisibility(View.VISIBLE);
        walkStateView.setEmptyImage(R.mipmap.sign_week_rank_empty_icon)
                .setEmptyText("暂无运动记录")
                .setTopMargin(DensityUtils.dp2px(getActivity(), 60.0F))
                .apply();
        walkStateView.setState(StateView.StateType.STATE_EMPTY);

    }

    @Override
    public void registerPresenters(List<WeakReference<BasePresenter>> presenters) {
    }

    @Override
    public void addTrackedViews(List<View> list) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void onRelease() {

    }

    @Override
    protected void onFirstVisible() {

    }
}
