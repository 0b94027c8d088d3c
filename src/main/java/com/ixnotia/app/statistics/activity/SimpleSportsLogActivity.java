/*
 * Shows a paged list of simple sports logs for one sport type taken from the launching intent.
 * SimpleSportsLogListPresenter answers each request through showData, showEmptyView, isActive or
 * showMessage, and loadMoreListener asks for further pages of 10 while loadedCount is below
 * totalCount. No pending-request flag is kept, so every failure callback turns the footer into a
 * retry button.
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
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.FooterHelper;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.OnLoadMoreListener;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.ixnotia.app.statistics.adapter.SimpleSportsLogAdapter;
import com.ixnotia.app.statistics.model.SimpleSportsLogModel;
import com.ixnotia.app.statistics.presenter.SimpleSportsLogListPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

public class SimpleSportsLogActivity extends BaseActivity implements ListContract.ListView<SimpleSportsLogModel> {
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.simple_sports_log_list)
    RecyclerView simpleSportsLogList;
    @BindView(R.id.simple_sports_log_state_view)
    StateView simpleSportsLogStateView;

    private SimpleSportsLogListPresenter simpleSportsLogPresenter;
    private SimpleSportsLogAdapter simpleSportsLogAdapter;
    private HeaderFooterAdapter headerFooterAdapter;

    /**
     * Sent with every page request; it comes from the "simpleSportsType" extra and is 0 when that
     * extra is absent.
     */
    private int sportType;
    /**
     * pageOffset steps by 10 per page, loadedCount adds up each page's count, and totalCount holds
     * the server's latest total.
     */
    private int pageOffset = 0;
    private int loadedCount = 0;
    private int totalCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_sports_log;
    }

    /**
     * The list stays hidden behind the loading state view until the first page arrives;
     * HeaderFooterAdapter provides the footer that FooterHelper switches between states.
     */
    @Override
    public void initViews() {
        tvTitle.setText(R.string.log);
        tvTitle.setVisibility(View.VISIBLE);
        simpleSportsLogStateView.setVisibility(View.VISIBLE);
        simpleSportsLogList.setVisibility(View.GONE);
        simpleSportsLogStateView.setEmptyText(getString(R.string.riding_log_empty)).setEmptyIcon(R.mipmap.sport_log_empty_icon).initViews();
        simpleSportsLogStateView.setState(StateView.ViewState.STATE_LOADING);
        simpleSportsLogAdapter = new SimpleSportsLogAdapter(this);
        headerFooterAdapter = new HeaderFooterAdapter(simpleSportsLogAdapter);
        simpleSportsLogList.setLayoutManager(new LinearLayoutManager(this));
        simpleSportsLogList.setAdapter(headerFooterAdapter);
        simpleSportsLogList.addOnScrollListener(loadMoreListener);
    }

    @Override
    public void handleIntentExtras(Bundle bundle) {
        sportType = bundle.getInt("simpleSportsType", 0);
    }

    /**
     * Creates the presenter and asks for the first 10 rows at offset 0 for sportType.
     */
    @Override
    public void loadData() {
        simpleSportsLogPresenter = new SimpleSportsLogListPresenter(this, this);
        simpleSportsLogPresenter.onEvent(pageOffset, 10, sportType);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference<BasePresenter>(simpleSportsLogPresenter));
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
     * Shows a toast, then reveals the list with a retry footer that asks again for the current
     * pageOffset.
     */
    @Override
    public void isActive() {
        ToastUtils.show(getString(R.string.not_network));
        showNetworkError();
    }

    /**
     * objs must hold a String at index 1, which is shown as a toast before the retry footer
     * appears.
     */
    @Override
    public void showMessage(Object... objs) {
        ToastUtils.show((String) objs[1]);
        showNetworkError();
    }

    @Override
    public void detach() {
        ReloginDialog.createReloginDialog(this).show();
    }

    /**
     * Pages of 10 and 7 with a total of 17 leave loadedCount at 17, so the next scroll shows the
     * end footer. Resetting the footer to Normal lets the next scroll load again.
     */
    @Override
    public void showData(ListModel<SimpleSportsLogModel> model) {
        loadedCount = loadedCount + model.getThisCount();
        totalCount = model.getTotalCount();
        simpleSportsLogStateView.setVisibility(View.GONE);
        simpleSportsLogList.setVisibility(View.VISIBLE);
        simpleSportsLogAdapter.addLogs(model.getList());
        FooterHelper.setFooterState(this, simpleSportsLogList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    /**
     * Tapping the empty icon repeats the request at the current pageOffset.
     */
    @Override
    public void showEmptyView() {
        simpleSportsLogStateView.setState(StateView.ViewState.STATE_EMPTY);
        simpleSportsLogStateView.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                simpleSportsLogPresenter.onEvent(pageOffset, 10, sportType);
            }
        });
    }

    /**
     * Returns early while the footer shows Loading, so a page is requested at most once until
     * showData or showNetworkError changes the footer.
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(View container) {
            super.onLoadMore(container);
            if (FooterHelper.getFooterState(simpleSportsLogList) == RecyclerViewFooter.FooterState.Loading) {
                return;
            }
            if (loadedCount < totalCount) {
                // The offset is advanced once per page, not while the error footer shows, so the
                // error footer's retry and a later scroll ask for the page that was due.
                if (FooterHelper.getFooterState(simpleSportsLogList) != RecyclerViewFooter.FooterState.NetWorkError) {
                    pageOffset = pageOffset + 10;
                }
                if (!NetworkUtils.isConnected(SimpleSportsLogActivity.this)) {
                    showNetworkError();
                    return;
                } else {
                    FooterHelper.setFooterState(SimpleSportsLogActivity.this, simpleSportsLogList, 10, RecyclerViewFooter.FooterState.Loading, null);
                    simpleSportsLogPresenter.onEvent(pageOffset, 10, sportType);
                }
            } else {
                FooterHelper.setFooterState(SimpleSportsLogActivity.this, simpleSportsLogList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }
    };

    /**
     * Makes the list visible so the footer can be seen. The retry requests pageOffset unchanged
     * and sets Loading, so scrolls are ignored in the meantime.
     */
    private void showNetworkError() {
        simpleSportsLogStateView.setVisibility(View.GONE);
        simpleSportsLogList.setVisibility(View.VISIBLE);
        FooterHelper.setFooterState(this, simpleSportsLogList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ClickListener() {
            @Override
            public void onViewClick(View v) {
                simpleSportsLogPresenter.onEvent(pageOffset, 10, sportType);
                FooterHelper.setFooterState(SimpleSportsLogActivity.this, simpleSportsLogList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

}
