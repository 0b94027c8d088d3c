/*
 * Shows a paged list of activities fetched through ActivityPresenter with the "all" scope: the
 * list with status 3 first, then, on request, the list with status -1. initViews builds the empty
 * list and scroll listener, and initData creates the presenter and asks for the first page of 10.
 * The presenter answers through onDataLoaded, onNetworkError or onError. The scroll listener uses
 * offset, loadedCount and totalCount to fetch the next page, or, once all rows are loaded, offers
 * the bottom button that switches to the status -1 list. The footer state doubles as the in-flight
 * flag that keeps requests from overlapping.
 */
package com.ixnotia.app.activites.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnotia.app.R;
import com.ixnotia.app.activites.adapter.ActivityListAdapter;
import com.ixnotia.app.activites.presenter.ActivityPresenter;
import com.ixnotia.app.activites.model.ActivityModel;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.ListContract;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.common.listener.OnRetryListener;
import com.ixnotia.app.common.utils.NetworkUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.LoadingDialog2;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.FooterHelper;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.ViewHeaderUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class MatchFragment extends BaseFragment implements ListContract.ListView<ActivityModel> {
    @BindView(R.id.list_state_view)
    StateView listStateView;
    @BindView(R.id.list_recycler_view)
    RecyclerView listRecyclerView;
    @BindView(R.id.activity_button_text)
    TextView activityButtonText;
    @BindView(R.id.activity_bottom_button)
    LinearLayout activityBottomButton;
    // activityStatus: 3 lists the current activities, -1 the past ones
    private int offset, loadedCount, totalCount, activityStatus;
    /**
     * Created only in initData, yet the click, scroll and retry handlers all call it, so they rely
     * on initData having run first.
     */
    private ActivityPresenter presenter;
    private ActivityListAdapter adapter;
    private HeaderFooterAdapter headerFooterAdapter;

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initViews() {
        // The list stays hidden behind the loading state until the first page arrives in
        // onDataLoaded.
        listStateView.setVisibility(View.VISIBLE);
        listRecyclerView.setVisibility(View.GONE);

        // Hidden until onLoadMore finds that every row of the status 3 list is loaded.
        activityBottomButton.setVisibility(View.GONE);
        activityButtonText.setText("往期活动");
        activityStatus = 3;

        listStateView.setEmptyText("暂无活动").setEmptyImage(R.mipmap.sport_log_empty_icon).apply();
        listStateView.setState(StateView.StateType.STATE_LOADING);
        adapter = new ActivityListAdapter((BaseActivity) getActivity());
        // Wrapping the list adapter lets FooterHelper and ViewHeaderUtils add a footer row and a
        // header row around its items.
        headerFooterAdapter = new HeaderFooterAdapter(adapter);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        listRecyclerView.setAdapter(headerFooterAdapter);
        listRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void initRequest() {

    }

    @Override
    public void initData() {
        presenter = new ActivityPresenter(this, getActivity());
        // The int fields still hold their default 0 here, so this asks for offset 0, page size 10,
        // with totalCount 0.
        presenter.loadActivities(offset, 10, "all", activityStatus, totalCount, 2);
    }

    @Override
    public void collectPresenters(List<WeakReference<BasePresenter>> list) {
        // A weak reference, so the collected list does not by itself keep the presenter from being
        // garbage collected.
        list.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_bottom_button:
                // The button is only shown after onLoadMore has reset offset to 0, so the status
                // -1 list starts at its first page; loadedCount is cleared so its paging counts
                // from zero, and the Loading footer makes onLoadMore ignore scrolls until the
                // reply.
                activityStatus = -1;
                loadedCount = 0;
                presenter.loadActivities(offset, 10, "all", activityStatus, totalCount, 2);
                FooterHelper.setFooterState((BaseActivity) context, listRecyclerView, 0, RecyclerViewFooter.FooterState.Loading, null);
                break;
        }
    }

    @Override
    public void collectViews(List<View> list) {
        list.add(activityBottomButton);
    }

    private LoadMoreListener scrollListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View currentView) {
            super.onLoadMore(currentView);
            // A request is already in flight; returning avoids a second request and a second
            // offset step for the same page.
            if (FooterHelper.getFooterState(listRecyclerView) == RecyclerViewFooter.FooterState.Loading) {
                return;
            }
            // Example: totalCount 25 and two pages of 10 loaded gives loadedCount 20, so offset
            // moves to 20 and a third page is requested; after it loadedCount is 25 and the else
            // branch runs.
            if (loadedCount < totalCount) {
                // After a failed request the offset already points at the page that failed, so it
                // is not moved again and the same page is asked for once more.
                if (FooterHelper.getFooterState(listRecyclerView) != RecyclerViewFooter.FooterState.NetWorkError) {
                    offset += 10;
                }
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    showNetworkError();
                } else {
                    presenter.loadActivities(offset, 10, "all", activityStatus, totalCount, 2);
                    FooterHelper.setFooterState((BaseActivity) context, listRecyclerView, 10, RecyclerViewFooter.FooterState.Loading, null);
                }
            } else {
                // Offset goes back to 0 so that a switch to the status -1 list requests its first
                // page.
                offset = 0;
                // At the end of the status 3 list the user is offered the switch to status -1; at
                // the end of the status -1 list the footer shows the end state instead.
                if (activityStatus == 3) {
                    activityBottomButton.setVisibility(View.VISIBLE);
                    FooterHelper.setFooterState((BaseActivity) context, listRecyclerView, 10, RecyclerViewFooter.FooterState.Normal, null);
                } else if (activityStatus == -1) {
                    FooterHelper.setFooterState((BaseActivity) context, listRecyclerView, 10, RecyclerViewFooter.FooterState.TheEnd, null);
                }
            }
        }

        @Override
        public void onScrolled() {
            super.onScrolled();
            // Any scroll hides the button again; the next onLoadMore at the end of the list shows
            // it again.
            if (activityBottomButton.getVisibility() == View.VISIBLE) {
                activityBottomButton.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onDataLoaded(ListModel<ActivityModel> data) {
        // No page came back: counters stay as they were and the footer returns to Normal so
        // scrolling can trigger another load.
        if (data == null) {
            activityBottomButton.setVisibility(View.GONE);
            FooterHelper.setFooterState((BaseActivity) context, listRecyclerView, 0, RecyclerViewFooter.FooterState.Normal, null);
            return;
        }
        // Updated on every reply; the loadedCount < totalCount test in onLoadMore reads it.
        totalCount = data.getTotalCount();
        listStateView.setVisibility(View.GONE);
        listRecyclerView.setVisibility(View.VISIBLE);
        adapter.setData(data.getList());
        // Adds the size of this page as reported by the reply, not the requested 10, so a short
        // last page is counted by its real size.
        loadedCount += data.getThisCount();
        FooterHelper.setFooterState((BaseActivity) context, listRecyclerView, 0, RecyclerViewFooter.FooterState.Normal, null);
        if (activityBottomButton.getVisibility() == View.VISIBLE) {
            activityBottomButton.setVisibility(View.GONE);
        }

        // Only when the first page of the status 3 list arrives does the header get added and the
        // list return to its top.
        if (offset == 0 && activityStatus == 3) {
            ViewHeaderUtils.addHeaderView(listRecyclerView, LayoutInflater.from(context).inflate(R.layout.activity_head_item, null));
            listRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void toggleHistoryMode() {
        // Going to status -1 requests with the current offset and totalCount; going back to 3 only
        // shows the empty state and requests nothing.
        if (activityStatus == 3) {
            activityStatus = -1;
            presenter.loadActivities(offset, 10, "all", activityStatus, totalCount, 2);
        } else {
            activityStatus = 3;
            listStateView.setState(StateView.StateType.STATE_EMPTY);
        }
    }

    @Override
    public void onNetworkError() {
        ToastUtils.show(getString(R.string.not_network));
        showNetworkError();
    }

    @Override
    public void onError(Object... params) {
        // The message is read from the second argument, so callers pass at least two values with a
        // String at index 1.
        ToastUtils.show((String) params[1]);
        showNetworkError();
    }

    @Override
    public void showLoading() {
        // Creates a new dialog on every call.
        LoadingDialog2.create(context).show();
    }

    /**
     * Errors appear in the footer, not the state view, so the list is made visible even when the
     * first page fails.
     */
    private void showNetworkError() {
        listStateView.setVisibility(View.GONE);
        listRecyclerView.setVisibility(View.VISIBLE);
        FooterHelper.setFooterState((BaseActivity) context, listRecyclerView, 0, RecyclerViewFooter.FooterState.NetWorkError, new OnRetryListener() {
            @Override
            public void onRetry(View currentView) {
                // Retries with the unchanged offset, which is the page that failed.
                presenter.loadActivities(offset, 10, "all", activityStatus, totalCount, 2);
                FooterHelper.setFooterState((BaseActivity) context, listRecyclerView, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }
}
