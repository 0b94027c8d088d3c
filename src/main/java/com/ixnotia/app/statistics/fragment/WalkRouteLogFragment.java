/*
 * Shows a paged list of walk route logs and lets the user open a route's map or its cards.
 * RouteLogPresenterImpl fetches pages of 10 by offset; showData appends each page and tracks
 * loaded and total counts, which the scroll listener compares to choose between asking for the
 * next page and showing the end footer. ZdCardPresenterImpl loads a route's card list and opens
 * cards, with results coming back through showCards and onCardOpened. Failures arrive through
 * isActive and showMessage, which clear the request guards and turn the footer into a retry button
 * only when a list request was pending. lazyLoad uses the presenter created in initListeners, so
 * it relies on that having run first.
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
import com.ixnotia.app.statistics.adapter.RouteLogAdapter;
import com.ixnotia.app.statistics.activity.RouteMapLogActivity;
import com.ixnotia.app.statistics.contract.ZdCardContract;
import com.ixnotia.app.statistics.presenter.RouteLogPresenterImpl;
import com.ixnotia.app.statistics.presenter.ZdCardPresenterImpl;
import com.ixnotia.app.statistics.model.RouteLogListModel;
import com.ixnotia.app.statistics.model.ZdCardInfoModel;
import com.ixnotia.app.statistics.view.ZdCardDialog;

import java.lang.ref.WeakReference;
import java.util.List;

public class WalkRouteLogFragment extends BaseFragment implements ListContract.ListView<RouteLogListModel>, ZdCardContract.ZdCardOpenView {
    @BindView(R.id.list_state_view)
    StateView listStateView;
    @BindView(R.id.list_recycler_view)
    RecyclerView listRecyclerView;
    @BindView(R.id.list_refresh)
    SwipeRefreshLayout listRefresh;
    private LoadingDialog loadingDialog;
    private HeaderFooterAdapter footerAdapter;
    private RouteLogAdapter routeLogAdapter;
    private RouteLogPresenterImpl routeLogPresenter;
    private ZdCardPresenterImpl cardPresenter;
    private ZdCardDialog routeDialog;
    /**
     * Offset of the last page requested; starts at 0 and grows by 10. Example: with 25 entries,
     * pages are asked for at 0, 10 and 20, after which loadedCount reaches 25 and the end footer
     * shows.
     */
    private int pageOffset;
    /**
     * Sum of getThisCount over every page shown; compared with totalCount to stop paging.
     */
    private int loadedCount;
    /**
     * Total reported by the latest page; 0 until the first page arrives.
     */
    private int totalCount;
    /**
     * Marks a list request in flight. The error callbacks switch the footer to its retry state
     * only while this is set, so card failures leave the footer alone.
     */
    private boolean isLoadingMore;
    /**
     * Guards against repeated card taps. onCardOpened clears it, and so do isActive and
     * showMessage.
     */
    private boolean isShowingCard;
    /**
     * Guards against repeated card list requests. showCards clears it, and so do isActive and
     * showMessage.
     */
    private boolean isLoadingCards;
    /**
     * Position of the tapped card, kept for onCardOpened. isShowingCard allows one card request at
     * a time, so these are not overwritten mid-request.
     */
    private int selectedGroup;
    private int selectedItem;
    // Requests the next page of 10 entries while more are available
    private OnLoadMoreListener scrollLoadListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(final View footerView) {
            super.onLoadMore(footerView);

            // A request is already running, so a further scroll must not send a second one for the
            // same page.
            if (FooterHelper.getFooterState(listRecyclerView) == RecyclerViewFooter
                    .FooterState.Loading) {
                return;
            }

            // Example: with 20 of 25 loaded after the pages at 0 and 10, this branch moves
            // pageOffset to 20; once that page arrives loadedCount is 25, so the next scroll takes
            // the else branch.
            if (loadedCount < totalCount) {

                // pageOffset is advanced once per page, not while the error footer shows, so the
                // footer's retry and a later scroll ask for the page that was due.
                if (FooterHelper.getFooterState(listRecyclerView) != RecyclerViewFooter.FooterState.NetWorkError) {
                    pageOffset += 10;
                }
                // The offset is already advanced here, and the error footer this sets makes the
                // next scroll or retry reuse it instead of skipping a page.
                if (!NetworkUtils.isConnected(context)) {
                    showNetworkError();
                    return;
                }
                FooterHelper.setFooterState((Activity) context, listRecyclerView,
                        10, RecyclerViewFooter.FooterState.Loading, null);

                routeLogPresenter.onEvent(pageOffset, 10);
                // Marks the list request pending so a failure reported by isActive or showMessage
                // turns the footer into a retry button.
                isLoadingMore = true;
            } else {
                // Everything is loaded, so the end footer replaces the normal one.
                FooterHelper
                        .setFooterState((Activity) context, listRecyclerView, 10,
                                RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }
    };

    public static WalkRouteLogFragment newInstance() {
        Bundle arguments = new Bundle();

        WalkRouteLogFragment fragment = new WalkRouteLogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Pull-to-refresh is switched off; further pages come only through the footer.
        listRefresh.setEnabled(false);
        loadingDialog = LoadingDialog.createLoadingDialog(context);
        // The state view covers the list with a loading state until showData or showEmptyView
        // replaces it.
        listStateView.setVisibility(View.VISIBLE);
        listRecyclerView.setVisibility(View.GONE);
        listStateView.setEmptyText(getString(R.string.riding_log_empty)).setEmptyIcon(R.mipmap.sport_log_empty_icon).initViews();
        listStateView.setState(StateView.ViewState.STATE_LOADING);
        routeLogAdapter = new RouteLogAdapter((BaseActivity) context);
        // The route adapter is wrapped so the footer that FooterHelper drives sits after the last
        // route.
        footerAdapter = new HeaderFooterAdapter(routeLogAdapter);

        listRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        listRecyclerView.setAdapter(footerAdapter);
        listRecyclerView.addOnScrollListener(scrollLoadListener);

        routeLogAdapter.setActionListener(new RouteLogAdapter.ActionListener() {
            @Override
            public void onRouteClick(RouteLogListModel model) {
                Bundle bundle = new Bundle();
                // The route map screen receives the route's id under the key routeId.
                bundle.putInt("routeId", model.getId());
                openActivity(RouteMapLogActivity.class, bundle);
            }

            @Override
            public void onCardClick(int group, int item, ZdCardInfoModel model) {
                // Status 2 opens the dialog from the model already held. Any other status opens
                // the card first and shows the dialog in onCardOpened.
                if (model.getStatus() == 2) {
                    showRouteDialog(model);
                } else {
                    // Only one card request runs at a time; taps while it runs are dropped.
                    if (isShowingCard) {
                        return;
                    }
                    isShowingCard = true;
                    loadingDialog.show();
                    // Saved so onCardOpened can find the same card in the adapter after the
                    // request returns.
                    selectedGroup = group;
                    selectedItem = item;
                    cardPresenter.openCard(model.getRelationId());
                }
            }

            @Override
            public void onCardsRequest(int routeId, int position) {
                // Drops a second card list request while one is pending, even one for another
                // route.
                if(isLoadingCards) {
                    return;
                }
                isLoadingCards = true;
                // The position comes back with the result in showCards, so the cards land in the
                // row that asked for them.
                cardPresenter.loadCards(routeId,position);
            }
        });
    }

    @Override
    protected void onVisibleAgain() {

    }

    @Override
    protected void lazyLoad() {
        // Requests the page at pageOffset, which is 0 before any paging, with a page size of 10.
        routeLogPresenter.onEvent(pageOffset, 10);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void initListeners() {
        routeLogPresenter = new RouteLogPresenterImpl(this, context);
        cardPresenter = new ZdCardPresenterImpl(this,context);
        // Set before the first page is requested so a failure on that first load also shows the
        // retry footer.
        isLoadingMore = true;
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> weakPresenter) {
        // The list holds the presenters weakly; the fields above are what keep them reachable.
        weakPresenter.add(new WeakReference<>(routeLogPresenter));
        weakPresenter.add(new WeakReference<>(cardPresenter));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void initClickViews(List<View> clickViews) {
    }

    @Override
    public void showData(ListModel<RouteLogListModel> model) {
        // Cleared first, so a later card failure leaves the footer alone.
        isLoadingMore = false;
        // Counts accumulate across pages, while the total is replaced by each page's value.
        loadedCount += model.getThisCount();
        totalCount = model.getTotalCount();
        listStateView.setVisibility(View.GONE);
        listRecyclerView.setVisibility(View.VISIBLE);
        // New entries are appended after those already shown.
        routeLogAdapter.addData(model.getList());
        FooterHelper.setFooterState((Activity) context, listRecyclerView,
                0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showEmptyView() {
        isLoadingMore = false;
        // Shown when a load finds nothing; the icon then acts as a retry for the same offset.
        listStateView.setState(StateView.ViewState.STATE_EMPTY);
        listStateView.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                // Marked pending so a failed retry falls through to the network error footer.
                isLoadingMore = true;
                routeLogPresenter.onEvent(pageOffset, 10);
            }
        });
    }

    @Override
    public void showCards(List<ZdCardInfoModel> cardList, int position) {
        isLoadingCards = false;
        // Hands the cards to the adapter for the row at position, the one given to loadCards.
        routeLogAdapter.setCardList(position, cardList);
    }

    @Override
    public void onCardOpened(ZdCardInfoModel model) {
        isShowingCard = false;
        loadingDialog.dismiss();
        // The adapter updates its stored card first, and the dialog then reads that card back from
        // the adapter at the saved position.
        routeLogAdapter.updateCard(selectedGroup,selectedItem);
        showRouteDialog(routeLogAdapter.getCard(selectedGroup,selectedItem));
    }

    @Override
    public void isActive() {
        // Clears both card guards so taps and card list requests work again after the failure.
        isShowingCard = false;
        isLoadingCards = false;
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
        // Only a pending list request turns the footer into the retry state.
        if (isLoadingMore) {
            showNetworkError();
            isLoadingMore = false;
        }
    }

    @Override
    public void showMessage(Object... objects) {
        isShowingCard = false;
        isLoadingCards = false;
        loadingDialog.dismiss();
        // the second argument carries the message text
        ToastUtils.show((String) objects[1]);
        if (isLoadingMore) {
            showNetworkError();
            isLoadingMore = false;
        }
    }

    public void showLoadingDialog() {
        // Dismisses the held dialog and shows a new one that is not kept in a field.
        loadingDialog.dismiss();
        LoadingDialog.createLoadingDialog(context).show();
    }

    @Override
    public void detach() {
        loadingDialog.dismiss();
        // The card loading dialog is dismissed before the relogin dialog shows.
        ReloginDialog.createReloginDialog(context).show();
    }

    private void showNetworkError() {
        // Shows the list even when no page was loaded, so the footer with its retry can be seen.
        listStateView.setVisibility(View.GONE);
        listRecyclerView.setVisibility(View.VISIBLE);
        FooterHelper.setFooterState((Activity) context, listRecyclerView,
                0, RecyclerViewFooter.FooterState.NetWorkError, new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Retry asks again for the unchanged pageOffset, which is the page that
                        // failed.
                        routeLogPresenter.onEvent(pageOffset, 10);
                        isLoadingMore = true;
                        FooterHelper.setFooterState((Activity) context, listRecyclerView,
                                0, RecyclerViewFooter.FooterState.Loading, null);

                    }
                });
    }

    private void showRouteDialog(ZdCardInfoModel model) {
        // A null card shows no dialog.
        if(model == null) {
            return;
        }
        // The new dialog replaces any reference already held in routeDialog.
        routeDialog = ZdCardDialog.create((BaseActivity) context, model);
        routeDialog.show();
    }
}
