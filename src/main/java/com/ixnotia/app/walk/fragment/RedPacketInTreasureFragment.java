/*
 * Shows a paged list of red-packet entries in a recycler view, ten per request, and opens the
 * red-packet screen when an item is tapped. initViews builds the loading state and the adapter
 * chain, and initListeners creates the presenter and asks for the first page. The presenter
 * answers through showData, showEmptyView, isActive, showMessage or detach. offset, loadedCount
 * and totalCount are shared by those callbacks and the scroll listener, which uses them with the
 * footer state to request the next page or mark the end.
 */
package com.ixnotia.app.walk.fragment;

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
import com.ixnotia.app.walk.adapter.TreasureAdapter;
import com.ixnotia.app.walk.presenter.RedPacketPresenter;
import com.ixnotia.app.walk.model.TreasureModel;
import com.ixnotia.app.wallet.activity.RedPacketActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class RedPacketInTreasureFragment extends BaseFragment implements ListContract.ListView<TreasureModel>, TreasureAdapter.TreasureItemListener{

    /**
     * Sent as the page length with every request, and added to offset for each further page.
     */
    private static final int PAGE_SIZE = 10;
    private TreasureAdapter adapter;
    private ListContract.ListPresenter<TreasureModel> presenter;

    /**
     * Start of the next page to request. It only grows, by PAGE_SIZE for each load-more call that
     * finds items left.
     */
    private int offset = 0;
    /**
     * Sum of getThisCount over every page shown so far. Compared with totalCount to decide whether
     * more pages exist.
     */
    private int loadedCount = 0;
    /**
     * Overwritten by each page with the reported total. It starts at 0, so until a page arrives
     * the scroll listener sees no items left.
     */
    private int totalCount = 0;

    private HeaderFooterAdapter wrapperAdapter;
    /**
     * Cached from getActivity in initViews and cast to BaseActivity for footer, network and
     * navigation calls, so the host must be a BaseActivity.
     */
    private Activity activity;

    /**
     * Builds the fragment with an empty argument bundle; nothing is read from it.
     */
    public static RedPacketInTreasureFragment newInstance() {
        Bundle args = new Bundle();
        RedPacketInTreasureFragment fragment = new RedPacketInTreasureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.list_state_view) StateView listStateView;
    @BindView(R.id.list_recycler_view) RecyclerView listRecyclerView;
    @BindView(R.id.list_refresh) SwipeRefreshLayout listRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onVisibleAgain() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void initClickViews(List<View> allViews) {

    }

    @Override
    protected void initViews() {
        activity = getActivity();

        listRefresh.setEnabled(false);

        // The list stays hidden behind the loading state until showData swaps the two.
        listStateView.setVisibility(View.VISIBLE);
        listRecyclerView.setVisibility(View.GONE);

        listStateView
                .setEmptyText(getString(R.string.red_packet_empty))
                .setEmptyIcon(R.mipmap.treasure_red_packet_empty_icon)
                .initViews();
        listStateView.setState(StateView.ViewState.STATE_LOADING);

        // The 1 passed here is the item type that onListItemClick reacts to.
        adapter = new TreasureAdapter(1, activity);
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        listRecyclerView.setAdapter(wrapperAdapter);
        listRecyclerView.addOnScrollListener(scrollListener);
        adapter.setItemListener(this);
    }

    @Override
    public void onListItemClick(int viewType, TreasureModel item) {
        // Only type 1, the value the adapter is built with in initViews, opens the red-packet
        // screen. Other types are ignored.
        switch (viewType) {

            case 1:

                openRedPacketActivity();
                break;
        }
    }

    @Override
    public void onItemChildClick(int itemPosition, TreasureModel model) {
    }

    /**
     * Casts the cached activity; a host that is not a BaseActivity fails here with
     * ClassCastException.
     */
    private void openRedPacketActivity() {
        ((BaseActivity) activity).openActivity(RedPacketActivity.class);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void initListeners() {
        presenter = new RedPacketPresenter(this, activity);
        // The first page is requested as soon as the presenter exists, and lazyLoad does nothing
        // here.
        presenter.onEvent(offset, PAGE_SIZE);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenterList) {
        // Adds whatever presenter holds at call time; before initListeners has run that is null.
        presenterList.add(new WeakReference(presenter));
    }

    /**
     * Each page is appended to the earlier items. Example: totalCount 25 with pages of 10, 10 and
     * 5 gives loadedCount 10, 20 and then 25, and the next scroll shows the end footer. Setting
     * the footer back to Normal also lifts the Loading block in the scroll listener.
     */
    @Override
    public void showData(ListModel<TreasureModel> list) {
        loadedCount += list.getThisCount();
        totalCount = list.getTotalCount();

        listStateView.setVisibility(View.GONE);
        listRecyclerView.setVisibility(View.VISIBLE);
        adapter.addData(list.getList());
        FooterHelper.setFooterState((BaseActivity) activity,
                listRecyclerView,
                0,
                RecyclerViewFooter.FooterState.Normal, null);
    }

    /**
     * The state view stays visible with the empty icon, and tapping the icon asks again for the
     * page at the current offset.
     */
    @Override
    public void showEmptyView() {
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
        showNetworkErrorState();
    }

    /**
     * Expects at least two parameters with the message text in params[1]. A shorter array throws
     * ArrayIndexOutOfBoundsException, and a non-String value there throws ClassCastException.
     */
    @Override
    public void showMessage(Object... params) {
        ToastUtils.show((String) params[1]);
        showNetworkErrorState();
    }

    /**
     * Each call creates and shows a new dialog; nothing here dismisses it.
     */
    public void showLoading() {
        LoadingDialog.createLoadingDialog(activity).show();
    }

    @Override
    public void detach() {
        ReloginDialog.createReloginDialog(activity).show();
    }

    /**
     * Runs on each load-more event of the recycler view. The footer state acts as the lock between
     * one request and the next.
     */
    private OnLoadMoreListener scrollListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(View loadMoreView) {
            super.onLoadMore(loadMoreView);
            // A page is already in flight, or a failed page waits for its retry. Without this
            // check, repeated scroll callbacks would advance offset several times for one page.
            if (FooterHelper.getFooterState(listRecyclerView) == RecyclerViewFooter.FooterState.Loading
                    || FooterHelper.getFooterState(listRecyclerView) == RecyclerViewFooter.FooterState.NetWorkError)
                return;

            if (loadedCount < totalCount) {

                // Advanced before the connectivity check, so both the request and the retry
                // footer shown when offline ask for the next page.
                offset += PAGE_SIZE;

                if (!NetworkUtils.isConnected((BaseActivity) activity)) {
                    showNetworkErrorState();
                } else {

                    // The Loading footer set next blocks further calls until the result arrives.
                    FooterHelper.setFooterState((BaseActivity) activity,
                            listRecyclerView,
                            PAGE_SIZE,
                            RecyclerViewFooter.FooterState.Loading,
                            null);

                    presenter.onEvent(offset, PAGE_SIZE);
                }
            } else {
                // loadedCount has reached totalCount, so the end footer is shown and offset does
                // not move.
                FooterHelper.setFooterState((BaseActivity) activity,
                        listRecyclerView,
                        PAGE_SIZE,
                        RecyclerViewFooter.FooterState.TheEnd,
                        null);
            }
        }
    };

    /**
     * Swaps the state view for the list so the footer shows even when no page has loaded. The
     * footer's click requests the page at the current offset, which the scroll listener has
     * already advanced. It then sets Loading, so scrolling cannot start another request in the
     * meantime.
     */
    private void showNetworkErrorState() {
        listStateView.setVisibility(View.GONE);
        listRecyclerView.setVisibility(View.VISIBLE);
        FooterHelper.setFooterState((BaseActivity)activity,
                listRecyclerView,
                0,
                RecyclerViewFooter.FooterState.NetWorkError,
                new ClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        presenter.onEvent(offset, PAGE_SIZE);
                        FooterHelper.setFooterState((BaseActivity)activity,
                                listRecyclerView,
                                0,
                                RecyclerViewFooter.FooterState.Loading, null);
                    }
                });
    }
}
