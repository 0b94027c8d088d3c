/*
 * Shows a paged list of riding logs and lets the user open or view the cards attached to each log.
 * RidingLogListPresenter delivers pages through showData or showEmptyView, CardInfoPresenter
 * returns a log's card list through showCards, and OpenCardPresenter reports an opened card
 * through showOpenCard. loadMoreListener asks for further pages of 10 while loadedCount is below
 * totalCount. The flags loadingMore, cardListLoading and cardOpening record which requests are
 * outstanding, so the failure callbacks can clear them and show the footer error only when a page
 * was pending.
 */
package com.ixnotia.app.statistics.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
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
import com.ixnotia.app.riding.model.OpenCardResultModel;
import com.ixnotia.app.riding.presenter.OpenCardContract;
import com.ixnotia.app.riding.presenter2.CardInfoPresenter;
import com.ixnotia.app.riding.presenter2.OpenCardPresenter;
import com.ixnotia.app.statistics.adapter.RidingLogAdapter;
import com.ixnotia.app.statistics.contract.ZdCardContract;
import com.ixnotia.app.statistics.model.RidingLogModel;
import com.ixnotia.app.statistics.model.ZdCardInfoModel;
import com.ixnotia.app.statistics.presenter.RidingLogListPresenter;
import com.ixnotia.app.statistics.view.ZdCardDialog;

import java.lang.ref.WeakReference;
import java.util.List;

public class RidingLogActivity extends BaseActivity implements ListContract.ListView<RidingLogModel>, OpenCardContract.OpenCardView, ZdCardContract.ZdCardView {
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.riding_log_list)
    RecyclerView ridingLogList;
    @BindView(R.id.riding_log_state_view)
    StateView ridingLogStateView;

    private RidingLogListPresenter ridingLogPresenter;
    private CardInfoPresenter cardPresenter;
    private OpenCardPresenter openCardPresenter;
    private HeaderFooterAdapter headerFooterAdapter;
    private RidingLogAdapter ridingLogAdapter;
    private LoadingDialog loadingDialog;
    private ZdCardDialog cardInfoDialog;

    /**
     * Offset of the last page asked for; pages are 10 rows, so it steps 0, 10, 20 as the user
     * scrolls.
     */
    private int pageOffset = 0;
    /**
     * Rows received so far and the server's total; at 20 of 25 a scroll to the end loads one more
     * page, and at 25 of 25 it shows the end footer.
     */
    private int loadedCount = 0;
    private int totalCount = 0;

    /**
     * True while a page request is outstanding; isActive and showMessage show the footer error
     * only in that case.
     */
    private boolean loadingMore;
    /**
     * These flags allow one card-list request and one open-card request at a time; each is cleared
     * by its own result callback or by isActive or showMessage.
     */
    private boolean cardListLoading;
    private boolean cardOpening;
    /**
     * Position and card index of the card being opened, read back in showOpenCard because the open
     * result does not carry them.
     */
    private int clickedPosition;
    private int clickedIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_riding_log;
    }

    @Override
    public void handleIntentExtras(Bundle bundle) {

    }

    /**
     * The state view shows loading and the list stays hidden until showData swaps them. The
     * adapter is wrapped in HeaderFooterAdapter so FooterHelper can show loading, error and end
     * footers below the rows.
     */
    @Override
    public void initViews() {
        tvTitle.setText(R.string.log);
        tvTitle.setVisibility(View.VISIBLE);
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        ridingLogStateView.setVisibility(View.VISIBLE);
        ridingLogList.setVisibility(View.GONE);
        ridingLogStateView.setEmptyText(getString(R.string.riding_log_empty)).setEmptyIcon(R.mipmap.sport_log_empty_icon).initViews();
        ridingLogStateView.setState(StateView.ViewState.STATE_LOADING);
        ridingLogAdapter = new RidingLogAdapter(this);
        headerFooterAdapter = new HeaderFooterAdapter(ridingLogAdapter);
        ridingLogList.setLayoutManager(new LinearLayoutManager(this));
        ridingLogList.setAdapter(headerFooterAdapter);
        ridingLogList.addOnScrollListener(loadMoreListener);
        ridingLogAdapter.setCardListener(new RidingLogAdapter.ZdCardListener() {
            @Override
            public void onZdCardClick(int pos, int idx, ZdCardInfoModel card) {
                // A card with status 2 is only shown in the dialog; any other status sends an open
                // request, which is dropped while an earlier one is pending.
                if (card.getStatus() == 2) {
                    showCardInfoDialog(card);
                } else {
                    if (cardOpening) return;
                    cardOpening = true;
                    loadingDialog.show();
                    clickedPosition = pos;
                    clickedIndex = idx;
                    openCardPresenter.openCard(card.getRelationId(), card.getZdCardType());
                }
            }

            @Override
            public void onZdCardRequest(int pos, int logId) {
                // A second card-list request is dropped, not queued, while one is in flight; pos
                // travels with the request so showCards updates the right row.
                if (cardListLoading) return;
                cardListLoading = true;
                cardPresenter.loadCards(logId, pos);
            }
        });
    }

    /**
     * Creates the presenters and asks for the first page at offset 0; the card listener set in
     * initViews calls the presenters assigned here.
     */
    @Override
    public void loadData() {
        cardPresenter = new CardInfoPresenter(this, this);
        openCardPresenter = new OpenCardPresenter(this, this);
        ridingLogPresenter = new RidingLogListPresenter(this, this);
        ridingLogPresenter.onEvent(pageOffset, 10);
        loadingMore = true;
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference<BasePresenter>(ridingLogPresenter));
        presenters.add(new WeakReference<BasePresenter>(cardPresenter));
        presenters.add(new WeakReference<BasePresenter>(openCardPresenter));
    }

    @Override
    public void setClickListener(View v) {
        if (v.getId() == R.id.left_button) {
            finishWithAnimation();
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        views.add(leftButton);
    }

    /**
     * Runs when a request cannot reach the network: it resets both card guards so the user can tap
     * again, closes the progress dialog, and turns the footer into a retry button only if a page
     * load was pending.
     */
    @Override
    public void isActive() {
        cardOpening = false;
        cardListLoading = false;
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
        if (loadingMore) {
            showNetworkError();
            loadingMore = false;
        }
    }

    /**
     * objs must hold a String at index 1, which is shown as a toast; the rest of the cleanup
     * matches isActive.
     */
    @Override
    public void showMessage(Object... objs) {
        cardOpening = false;
        cardListLoading = false;
        loadingDialog.dismiss();
        ToastUtils.show((String) objs[1]);
        if (loadingMore) {
            showNetworkError();
            loadingMore = false;
        }
    }

    @Override
    public void detach() {
        loadingDialog.dismiss();
        ReloginDialog.createReloginDialog(this).show();
    }

    /**
     * loadedCount grows by the page's count and totalCount is replaced by the server's figure;
     * after pages of 10 and 10 with a total of 25, loadedCount is 20 and one more scroll loads the
     * last 5. The footer goes back to Normal so the next scroll can trigger a load.
     */
    @Override
    public void showData(ListModel<RidingLogModel> model) {
        loadingMore = false;
        loadedCount = loadedCount + model.getThisCount();
        totalCount = model.getTotalCount();
        ridingLogStateView.setVisibility(View.GONE);
        ridingLogList.setVisibility(View.VISIBLE);
        ridingLogAdapter.addLogs(model.getList());
        FooterHelper.setFooterState(this, ridingLogList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    /**
     * The icon repeats the request at the current pageOffset and marks a page load as pending.
     */
    @Override
    public void showEmptyView() {
        loadingMore = false;
        ridingLogStateView.setState(StateView.ViewState.STATE_EMPTY);
        ridingLogStateView.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                loadingMore = true;
                ridingLogPresenter.onEvent(pageOffset, 10);
            }
        });
    }

    /**
     * Marks the stored card as opened and copies in the returned result only when type is 3 and a
     * result came back. It then shows the adapter's card, which showCardInfoDialog skips when it
     * is null.
     */
    @Override
    public void showOpenCard(OpenCardResultModel card, int type) {
        cardOpening = false;
        loadingDialog.dismiss();
        ridingLogAdapter.markCardOpened(clickedPosition, clickedIndex);
        if (type == 3 && card != null) {
            ridingLogAdapter.updateCardResult(clickedPosition, clickedIndex, card);
        }
        showCardInfoDialog(ridingLogAdapter.getCard(clickedPosition, clickedIndex));
    }

    /**
     * Clears the guard and replaces the card list of the row at pos, the same position that was
     * passed to loadCards.
     */
    @Override
    public void showCards(List<ZdCardInfoModel> cards, int pos) {
        cardListLoading = false;
        ridingLogAdapter.updateCardList(pos, cards);
    }

    /**
     * Returns early while the footer shows Loading, so a page is not requested twice before its
     * result or error changes the footer.
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(View container) {
            super.onLoadMore(container);
            if (FooterHelper.getFooterState(ridingLogList) == RecyclerViewFooter.FooterState.Loading) {
                return;
            }
            if (loadedCount < totalCount) {
                // The offset is advanced once per page, not while the error footer shows, so the
                // error footer's retry and a later scroll fetch the page that was due.
                if (FooterHelper.getFooterState(ridingLogList) != RecyclerViewFooter.FooterState.NetWorkError) {
                    pageOffset = pageOffset + 10;
                }
                if (!NetworkUtils.isConnected(RidingLogActivity.this)) {
                    showNetworkError();
                    return;
                } else {
                    FooterHelper.setFooterState(RidingLogActivity.this, ridingLogList, 10, RecyclerViewFooter.FooterState.Loading, null);
                    ridingLogPresenter.onEvent(pageOffset, 10);
                    loadingMore = true;
                }
            } else {
                FooterHelper.setFooterState(RidingLogActivity.this, ridingLogList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }
    };

    /**
     * Makes the list visible so the error footer shows even when no page has loaded yet. Its retry
     * requests the current pageOffset without advancing it and sets Loading, so scrolls are
     * ignored until the result arrives.
     */
    private void showNetworkError() {
        ridingLogStateView.setVisibility(View.GONE);
        ridingLogList.setVisibility(View.VISIBLE);
        FooterHelper.setFooterState(this, ridingLogList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ClickListener() {
            @Override
            public void onViewClick(View v) {
                ridingLogPresenter.onEvent(pageOffset, 10);
                loadingMore = true;
                FooterHelper.setFooterState(RidingLogActivity.this, ridingLogList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    private void showCardInfoDialog(ZdCardInfoModel card) {
        if (card == null) return;
        cardInfoDialog = ZdCardDialog.create(this, card);
        cardInfoDialog.show();
    }
}
