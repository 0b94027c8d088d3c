/*
 * Shows a paged list of walk log entries, loading PAGE_SIZE items at a time from the presenter
 * into an adapter wrapped with a footer. initViews builds the list and shows a loading state,
 * initListeners asks for the first page, and the scroll listener asks for later pages while
 * loadedCount is below totalCount. Pages arrive in showData or showEmptyView, while isActive and
 * showMessage turn the footer into a retry control that repeats the request at the current offset.
 */
package com.ixnotia.app.statistics.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.ListContract;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.NetworkUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.FooterHelper;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.OnLoadMoreListener;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.ixnotia.app.statistics.adapter.WalkLogAdapter;
import com.ixnotia.app.statistics.presenter.WalkLogPresenter;
import com.ixnotia.app.statistics.model.WalkLogModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class WalkLogFragment extends BaseFragment implements ListContract.ListView<WalkLogModel> {

    private static final int PAGE_SIZE = 10;

    @BindView(R.id.list_state_view)
    StateView listStateView;
    @BindView(R.id.list_recycler_view)
    RecyclerView listRecyclerView;
    @BindView(R.id.list_refresh)
    SwipeRefreshLayout listRefresh;

    private ListContract.ListPresenter<WalkLogModel> presenter;
    private WalkLogAdapter adapter;
    private HeaderFooterAdapter headerFooterAdapter;

    /**
     * Start of the page last requested; only the scroll listener moves it, by PAGE_SIZE.
     */
    private int offset;
    /**
     * Running sum of each page's count, compared with totalCount to decide whether more pages
     * exist.
     */
    private int loadedCount;
    /**
     * Total reported by the latest page. It stays 0 until a page arrives, so a scroll before then
     * shows the end footer.
     */
    private int totalCount;
    private Activity activity;

    public static WalkLogFragment newInstance() {
        Bundle args = new Bundle();
        WalkLogFragment fragment = new WalkLogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // The host must be a BaseActivity, as the adapter and every footer call cast it.
        activity = getActivity();
        // Pull-to-refresh is off; new pages come only from scrolling and the retry footer.
        listRefresh.setEnabled(false);
        listStateView.setVisibility(View.VISIBLE);
        listRecyclerView.setVisibility(View.GONE);
        listStateView.setEmptyText(getString(R.string.riding_log_empty))
                .setEmptyIcon(R.mipmap.sport_log_empty_icon)
                .initViews();
        listStateView.setState(StateView.ViewState.STATE_LOADING);

        // The log adapter holds the rows, and the wrapper adds the footer that FooterHelper
        // switches between normal, loading, retry and end states.
        adapter = new WalkLogAdapter((BaseActivity) activity);
        headerFooterAdapter = new HeaderFooterAdapter(adapter);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        listRecyclerView.setAdapter(headerFooterAdapter);
        listRecyclerView.addOnScrollListener(loadMoreListener);
    }

    @Override
    public void initListeners() {
        presenter = new WalkLogPresenter(this, activity);
        // offset is still 0 here, so this requests the first page.
        presenter.onEvent(offset, PAGE_SIZE);
    }

    @Override
    public void initClickViews(List<View> views) {

    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    public void showData(ListModel<WalkLogModel> listModel) {
        // With 25 items in total, pages of 10, 10 and 5 give loadedCount 10, 20 and 25; after the
        // third, the next scroll finds 25 not below 25 and shows the end footer.
        loadedCount += listModel.getThisCount();
        totalCount = listModel.getTotalCount();
        listStateView.setVisibility(View.GONE);
        listRecyclerView.setVisibility(View.VISIBLE);
        // Rows are appended, never replaced, so the list only grows across pages.
        adapter.addData(listModel.getList());
        FooterHelper.setFooterState((BaseActivity) activity, listRecyclerView, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showEmptyView() {
        // The icon retries at the current offset, which is 0 unless a scroll has advanced it.
        listStateView.setState(StateView.ViewState.STATE_EMPTY);
        listStateView.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                presenter.onEvent(offset, PAGE_SIZE);
            }
        });
    }

    @Override
    public void isActive() {
        ToastUtils.show(getString(R.string.not_network));
        showRetryFooter();
    }

    @Override
    public void showMessage(Object... args) {
        // Expects a String as the second argument; like isActive, it ends on the retry footer.
        ToastUtils.show((String) args[1]);
        showRetryFooter();
    }

    public void showLoading() {
        // Builds and shows a new dialog on each call.
        LoadingDialog.createLoadingDialog(activity).show();
    }

    @Override
    public void detach() {
        ReloginDialog.createReloginDialog(activity).show();
    }

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // A load in flight blocks further scroll requests until the footer leaves the Loading
            // state.
            if (FooterHelper.getFooterState(listRecyclerView) == RecyclerViewFooter.FooterState.Loading) {
                return;
            }

            if (loadedCount < totalCount) {
                // The offset is advanced before the request, but not while the error footer shows:
                // the retry, the empty-state reload and a later scroll reuse the same offset, so a
                // failed page is requested again rather than skipped.
                if (FooterHelper.getFooterState(listRecyclerView) != RecyclerViewFooter.FooterState.NetWorkError) {
                    offset += PAGE_SIZE;
                }
                // Offline, no request is sent and the retry footer appears; the offset moved above
                // stays, and the error footer keeps the next scroll from moving it again.
                if (NetworkUtils.isConnected(activity)) {
                    FooterHelper.setFooterState((BaseActivity) activity, listRecyclerView, PAGE_SIZE, RecyclerViewFooter.FooterState.Loading, null);
                    presenter.onEvent(offset, PAGE_SIZE);
                } else {
                    showRetryFooter();
                }
            } else {
                //显示The End
                FooterHelper.setFooterState((BaseActivity) activity, listRecyclerView, PAGE_SIZE, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }
    };

    /**
     * Hides the state view and shows the list, so a failure on the first page shows the retry
     * footer in place of the loading state. A tap repeats the request at the current offset and
     * sets Loading, which blocks scroll loads until showData or another failure changes the
     * footer.
     */
    private void showRetryFooter() {
        listStateView.setVisibility(View.GONE);
        listRecyclerView.setVisibility(View.VISIBLE);
        FooterHelper.setFooterState((BaseActivity) activity, listRecyclerView, 0, RecyclerViewFooter.FooterState.NetWorkError, new ClickListener() {
            @Override
            public void onViewClick(View view) {
                presenter.onEvent(offset, PAGE_SIZE);
                FooterHelper.setFooterState((BaseActivity) activity, listRecyclerView, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    /**
     * Visibility hooks, clicks and lazyLoad do nothing; besides scrolling and retry, loading
     * starts only in initListeners.
     */
    @Override
    protected void onInvisible() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onVisibleAgain() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    protected void lazyLoad() {

    }
}
