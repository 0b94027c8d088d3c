/*
 * Shows a paged list of DiscoverModel items, fetched from DiscoverPresenter in blocks of ten along
 * with the device's last known coordinates. The list type comes from the arguments set by
 * newInstance and is passed to the presenter to pick which list it loads. A scroll listener asks
 * for the next block while loadedCount is below totalCount. onListLoaded advances those counters,
 * swaps the state view for the list and resets the footer. Failures appear as toasts, as an empty
 * view whose icon retries, or as a network-error footer with its own retry.
 */
package com.ixnotia.app.discover.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.ListContract;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.common.callback.RetryCallback;
import com.ixnotia.app.common.utils.NetworkUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.LoadingDialog2;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.FooterHelper;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.ixnotia.app.discover.adapter.DiscoverAdapter;
import com.ixnotia.app.discover.presenter.DiscoverPresenter;
import com.ixnotia.app.discover.model.DiscoverModel;
import com.ixnotia.app.walk.location.BackgroundLocator;

import java.lang.ref.WeakReference;
import java.util.List;

public class DiscoverFragment extends BaseFragment implements ListContract.ListView<DiscoverModel> {

    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    private static final String ARG_TYPE_NAME = "typeName";
    @BindView(R.id.list_state_view)
    StateView listStateView;
    @BindView(R.id.list_recycler_view)
    RecyclerView listRecyclerView;
    @BindView(R.id.list_refresh)
    SwipeRefreshLayout listRefresh;
    /**
     * Stays TYPE_FIRST when the fragment has no arguments; initViews replaces it from the argument
     * bundle.
     */
    private int listType = TYPE_FIRST;

    public static DiscoverFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_NAME, type);
        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private DiscoverAdapter adapter;
    private HeaderFooterAdapter wrapperAdapter;
    private ListContract.ListPresenter<DiscoverModel> presenter;

    /**
     * Offset of the next block to request; it grows by the page size of 10 before each further
     * request.
     */
    private int pageOffset;
    /**
     * loadedCount sums the items received so far, and totalCount holds the newest total. Together
     * they decide whether another block exists. For example, with a total of 25, two blocks of 10
     * bring loadedCount to 20, so one more request goes out at offset 20. After that, 25 is not
     * below 25 and the footer shows the end.
     */
    private int totalCount;
    private int loadedCount;
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View footerView) {
            super.onLoadMore(footerView);
            //加载状态，不予响应
            if (FooterHelper.getFooterState(listRecyclerView) == RecyclerViewFooter.FooterState.Loading) {
                return;
            }
            if (loadedCount < totalCount) {
                // Without a network the offset is left unchanged, and the footer switches to its
                // network-error state instead.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    //加载动作
                    pageOffset += 10;
                    //显示加载动画
                    FooterHelper.setFooterState((Activity) context, listRecyclerView, 10, RecyclerViewFooter.FooterState.Loading, null);
                    requestList();
                } else {
                    showNetworkError();
                }
            } else {
                FooterHelper.setFooterState((Activity) context, listRecyclerView, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }

        }
    };

    @Override
    protected void initData() {
        requestList();
    }

    private void requestList(){
        // When no location has been recorded yet, both latitude and longitude are sent as 0.
        presenter.loadList(pageOffset, 10, listType,
                BackgroundLocator.getLastLocation() == null ? 0 : BackgroundLocator.getLastLocation().getLatitude(),
                BackgroundLocator.getLastLocation() == null ? 0 : BackgroundLocator.getLastLocation().getLongitude());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initViews() {
        if (getArguments() != null) {
            listType = getArguments().getInt(ARG_TYPE_NAME);
        }
        // Pull-to-refresh is turned off, so the swipe gesture does not trigger a reload on this
        // list.
        listRefresh.setEnabled(false);
        // Starts the locator so that later getLastLocation calls can return a fix; until one
        // exists, requestList sends zeros.
        new BackgroundLocator(context).startLocating();
        listStateView.setVisibility(View.VISIBLE);
        listRecyclerView.setVisibility(View.GONE);
        listStateView.setEmptyText(getString(R.string.empty_dynamic)).setEmptyIcon(R.mipmap.sport_log_empty_icon);
        listStateView.initViews();
        listStateView.setState(StateView.ViewState.STATE_LOADING);
        adapter = new DiscoverAdapter(context);
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        listRecyclerView.setAdapter(wrapperAdapter);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        listRecyclerView.addOnScrollListener(loadMoreListener);
        listRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void onRefreshData() {

    }

    @Override
    public void onBindView(View view) {

    }

    @Override
    public void collectClickViews(List<View> views) {

    }

    @Override
    public void createPresenter() {
        presenter = new DiscoverPresenter(this, context);
        // Reads listType, which stays TYPE_FIRST until initViews has read the arguments. Only the
        // first type requests its list here.
        if (listType == TYPE_FIRST) {
            requestList();
        }
    }

    @Override
    protected void onLazyInit() {

    }

    @Override
    public void collectPresenters(List<WeakReference<BasePresenter>> presenters) {
        // Held weakly, so the caller's list does not by itself keep the presenter reachable.
        presenters.add(new WeakReference(presenter));
    }

    @Override
    public void onListLoaded(ListModel<DiscoverModel> listModel) {
        // Counts accumulate: a block of 10 after one of 10 gives loadedCount 20, while totalCount
        // is simply replaced by the newest value.
        loadedCount += listModel.getThisCount();
        totalCount = listModel.getTotalCount();
        listStateView.setVisibility(View.GONE);
        listRecyclerView.setVisibility(View.VISIBLE);
        adapter.setData(listModel.getList());
        // Clears any loading or error footer once data has arrived.
        FooterHelper.setFooterState((Activity) context, listRecyclerView, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showEmpty() {
        listStateView.setState(StateView.ViewState.STATE_EMPTY);
        // Tapping the empty icon repeats the request at the current offset.
        listStateView.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                requestList();
            }
        });
    }

    @Override
    public void showNoNetwork() {
        ToastUtils.show(getString(R.string.not_network));
    }

    @Override
    public void showError(Object... params) {
        // Expects at least two arguments, with the message String second; any other shape throws.
        ToastUtils.show((String) params[1]);
    }

    @Override
    public void showLoading() {
        LoadingDialog2.create(context).show();
    }

    private void showNetworkError() {
        // Shows the list instead of the state view so that the error footer at its bottom can be
        // seen.
        listStateView.setVisibility(View.GONE);
        listRecyclerView.setVisibility(View.VISIBLE);
        FooterHelper.setFooterState((Activity) context, listRecyclerView, 0, RecyclerViewFooter.FooterState.NetWorkError, new RetryCallback() {
            @Override
            public void onRetry(View footerView) {
                //点击网络异常时的重连
                pageOffset += 10;
                requestList();
                FooterHelper.setFooterState((Activity) context, listRecyclerView, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }
}
