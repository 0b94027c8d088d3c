/*
 * Shows a paged list of card entries, ten per request, and opens a card dialog when one is tapped.
 * Two presenters are used: the list presenter feeds pages into showData and the error callbacks,
 * and the card presenter opens a card and answers through onCardOpened. The first page is
 * requested in initListeners or in lazyLoad, depending on the isGetData argument read in
 * initViews. offset, loadedCount and totalCount are shared by the scroll listener, showData and
 * the retry footer. Together with the footer state, they decide whether a page is requested.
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
import com.ixnotia.app.statistics.contract.ZdCardContract.ZdCardOpenView;
import com.ixnotia.app.statistics.presenter.ZdCardPresenterImpl;
import com.ixnotia.app.statistics.model.ZdCardInfoModel;
import com.ixnotia.app.statistics.view.ZdCardDialog;
import com.ixnotia.app.walk.adapter.TreasureAdapter;
import com.ixnotia.app.walk.presenter.TreasureZdCardPresenter;
import com.ixnotia.app.walk.model.TreasureModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class ZDCardInTreasureFragment extends BaseFragment implements ListContract.ListView<TreasureModel>, ZdCardOpenView, TreasureAdapter.TreasureItemListener {

    private static final int PAGE_SIZE = 10;
    private static final String KEY_IS_GET_DATA = "isGetData";

    /**
     * Created in initListeners next to presenter. It answers card-open requests through
     * onCardOpened.
     */
    private ZdCardPresenterImpl zdCardPresenter;

    private TreasureAdapter adapter;
    private ListContract.ListPresenter<TreasureModel> presenter;

    private int offset = 0;
    private int loadedCount = 0;
    /**
     * Reset to each page's total. While it is 0, the scroll listener finds no items left.
     */
    private int totalCount = 0;

    private HeaderFooterAdapter wrapperAdapter;
    private Activity activity;

    /**
     * Stays -1 until an item's child view is clicked, and onCardOpened updates the list only when
     * it is set.
     */
    private int pendingPosition = -1;       // 正在打开的卡片位置
    /**
     * Taken from the isGetData argument. When false, the first page waits for lazyLoad.
     */
    private boolean fetchOnStart = false;   // 是否在初始化时加载数据

    /**
     * The flag goes into the arguments and is read back into fetchOnStart in initViews.
     */
    public static ZDCardInTreasureFragment newInstance(boolean isGetData) {
        Bundle args = new Bundle();

        args.putBoolean(KEY_IS_GET_DATA, isGetData);
        ZDCardInTreasureFragment fragment = new ZDCardInTreasureFragment();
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
        // initListeners reads fetchOnStart, so the argument only takes effect if this runs first.
        if (getArguments() != null) {
            fetchOnStart = getArguments().getBoolean(KEY_IS_GET_DATA);
        }

        listRefresh.setEnabled(false);

        // The loading state covers the list until showData or the error footer swaps them.
        listStateView.setVisibility(View.VISIBLE);
        listRecyclerView.setVisibility(View.GONE);

        listStateView
                .setEmptyText(getString(R.string.zd_card_empty))
                .setEmptyIcon(R.mipmap.treasure_zd_card_empty_icon)
                .initViews();
        listStateView.setState(StateView.ViewState.STATE_LOADING);

        // The 2 is the item type that onListItemClick reacts to.
        adapter = new TreasureAdapter(2, activity);
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        listRecyclerView.setAdapter(wrapperAdapter);
        listRecyclerView.addOnScrollListener(scrollListener);
        adapter.setItemListener(this);
    }

    /**
     * Builds a fresh card model from the tapped entry's fields and shows it at once, without
     * calling the card presenter. Other types do nothing.
     */
    @Override
    public void onListItemClick(int viewType, TreasureModel item) {
        switch (viewType) {
            case 2:
                ZdCardInfoModel model = new ZdCardInfoModel();
                model.setAmount(item.getAmount());
                model.setCardDesc(item.getCardDesc());
                model.setCardH5Url(item.getCardH5Url());
                model.setCardOpenPic(item.getCardOpenPic());
                model.setCardSpic(item.getCardSpic());
                model.setZdCardType(item.getZdCardType());
                model.setCardTypeName(item.getCardTypeName());
                model.setTitle(item.getTitle());
                model.setContent(item.getContent());

                showCardDialog(model);
                break;
            default:
                break;
        }
    }

    /**
     * Needs the host activity to be a BaseActivity, and each call shows a new dialog.
     */
    private void showCardDialog(ZdCardInfoModel model) {
        ZdCardDialog.create((BaseActivity) activity, model).show();
    }

    /**
     * Does nothing with any card list passed in.
     */
    @Override
    public void showCards(List<ZdCardInfoModel> cards, int position) {
    }

    /**
     * Passes the adapter a new entry that holds only status 2 for the clicked position, then shows
     * the opened card.
     */
    @Override
    public void onCardOpened(ZdCardInfoModel card) {

        if (pendingPosition > -1) {
            TreasureModel model = new TreasureModel();
            model.setStatus(2);
            adapter.updateItem(pendingPosition, model);
        }
        showCardDialog(card);
    }

    /**
     * Records the position before asking the card presenter to open the entry by its relation id,
     * so onCardOpened knows which row to update.
     */
    @Override
    public void onItemChildClick(int itemPosition, TreasureModel model) {
        pendingPosition = itemPosition;
        zdCardPresenter.openCard(model.getRelationId());
    }

    @Override
    protected void lazyLoad() {
        // The first page was already asked for in initListeners when fetchOnStart is set.
        if (!fetchOnStart) {
            presenter.onEvent(offset, PAGE_SIZE);
        }
    }

    @Override
    public void initListeners() {
        presenter = new TreasureZdCardPresenter(this, activity);
        // Both presenters take this fragment as their view.
        zdCardPresenter = new ZdCardPresenterImpl(this, this.activity);
        // Without the flag, the list stays in the loading state until lazyLoad is called.
        if (fetchOnStart) {
            presenter.onEvent(offset, PAGE_SIZE);
        }
    }

    /**
     * Adds the presenters as they are at call time; before initListeners has run both are null.
     */
    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenterList) {
        presenterList.add(new WeakReference(presenter));
        presenterList.add(new WeakReference(zdCardPresenter));
   }

    /**
     * Appends the page and resets the footer to Normal, which re-enables the scroll listener.
     * Example: totalCount 12 with pages of 10 and 2 gives loadedCount 10 and then 12. The next
     * load-more shows the end footer, and offset stays at 10.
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
     * The empty icon stays showing, and a tap on it requests the page at the current offset again.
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
     * Expects the message String in params[1]; fewer than two parameters throw.
     */
    @Override
    public void showMessage(Object... params) {
        ToastUtils.show((String) params[1]);
        showNetworkErrorState();
    }

    /**
     * Each call creates a new dialog, and none is dismissed here.
     */
    public void showLoading() {
        LoadingDialog.createLoadingDialog(activity).show();
    }

    /**
     * Shows the relogin dialog when the presenter calls detach.
     */
    @Override
    public void detach() {
        ReloginDialog.createReloginDialog(activity).show();
    }

    /**
     * Called on load-more events. The footer state keeps to one page request at a time.
     */
    private OnLoadMoreListener scrollListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(View loadMoreView) {
            super.onLoadMore(loadMoreView);
            // Skips while a page is in flight or a failed page waits for its retry, so one page
            // never advances offset twice.
            if (FooterHelper.getFooterState(listRecyclerView) == RecyclerViewFooter.FooterState.Loading
                    || FooterHelper.getFooterState(listRecyclerView) == RecyclerViewFooter.FooterState.NetWorkError)
                return;

            if (loadedCount < totalCount) {

                // offset goes 0, 10, 20. It is set before the connectivity check, so both the
                // request and the retry footer shown when offline ask for the next page.
                offset += PAGE_SIZE;

                if (!NetworkUtils.isConnected(activity)) {
                    showNetworkErrorState();
                } else {

                    FooterHelper.setFooterState((BaseActivity) activity,
                            listRecyclerView,
                            PAGE_SIZE,
                            RecyclerViewFooter.FooterState.Loading,
                            null);

                    presenter.onEvent(offset, PAGE_SIZE);
                }
            } else {
                // Every entry is loaded, so the end footer is shown and offset is not moved.
                FooterHelper.setFooterState((BaseActivity) activity,
                        listRecyclerView,
                        PAGE_SIZE,
                        RecyclerViewFooter.FooterState.TheEnd,
                        null);
            }
        }
    };

    /**
     * Shows the list with an error footer even if no page has loaded yet. Its click does one of
     * two things: it requests the page at offset again with a Loading footer, or, when that page
     * is already loaded, it only resets the footer to Normal.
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
                        // A failed card open shows this footer too: no page failed then (the page
                        // at offset is loaded), so the footer only goes back to Normal.
                        if (loadedCount > offset) {
                            FooterHelper.setFooterState((BaseActivity) activity, listRecyclerView, 0, RecyclerViewFooter.FooterState.Normal, null);
                            return;
                        }
                        // Reached when loadedCount is not above offset, for example offset 10 and
                        // loadedCount 10 after a failed second page. The page from 10 is requested
                        // again, and Loading blocks scrolling until the answer arrives.
                        presenter.onEvent(offset, PAGE_SIZE);
                        FooterHelper.setFooterState((BaseActivity)activity,
                                listRecyclerView,
                                0,
                                RecyclerViewFooter.FooterState.Loading, null);
                    }
                });
    }
}
