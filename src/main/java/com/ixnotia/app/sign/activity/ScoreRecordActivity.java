/*
 * Shows a paged list of score records: loadData asks the presenter for the first page, showData
 * appends each page and updates the counts, and a scroll listener asks for the next page until
 * loadedCount reaches totalCount. A StateView covers the list while loading or empty, and the
 * first successful page swaps it for the list. Error callbacks show the list with a network-error
 * footer whose tap repeats the request at the current offset. The presenter is built in loadData,
 * so loadData must run before initPresenters, and pageSize is only set in initViews, so initViews
 * must run before loadData.
 */
package com.ixnotia.app.sign.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Preconditions;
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
import com.ixnotia.app.sign.adapter.ScoreRecordAdapter;
import com.ixnotia.app.sign.model.ScoreRecordModel;
import com.ixnotia.app.sign.presenter.ScoreRecordPresenterImpl;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 积分明细
 */
public class ScoreRecordActivity extends BaseActivity implements ListContract.ListView<ScoreRecordModel> {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.score_records_list)
    RecyclerView scoreRecordsList;
    @BindView(R.id.score_records_state)
    StateView scoreRecordsState;

    /**
     * Inner adapter that owns the records; it is wrapped by the header/footer adapter below, which
     * is the one attached to the RecyclerView so the footer states can be shown.
     */
    private ScoreRecordAdapter recordAdapter;

    private HeaderFooterAdapter adapter;
    /**
     * Start index of the most recently requested page; it begins at 0 and grows by 10 per
     * load-more.
     */
    private int offset;
    private int pageSize;
    /**
     * Running sum of the per-page counts returned so far; compared with totalCount to decide
     * whether another page exists.
     */
    private int loadedCount;
    /**
     * Overwritten with the server's total on every page, so it always reflects the latest
     * response.
     */
    private int totalCount;
    private ScoreRecordPresenterImpl presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_score_records;
    }

    @Override
    public void showEmptyView() {
        scoreRecordsState.setState(StateView.ViewState.STATE_EMPTY);
    }

    @Override
    public void initViews() {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.score_detatils);
        scoreRecordsList.setVisibility(View.GONE);
        scoreRecordsState.setVisibility(View.VISIBLE);
        scoreRecordsState
                .setEmptyIcon(R.mipmap.trade_details_empty_icon)
                .setEmptyText(getString(R.string.score_details_empty))
                .initViews();
        scoreRecordsState.setState(StateView.ViewState.STATE_LOADING);
        scoreRecordsState.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                // Retries the request from the state view's icon, reusing the current offset.
                presenter.onEvent(offset, pageSize);
            }
        });
        // Must be set before loadData sends the first request, because the field is 0 until this
        // line runs.
        pageSize = 10;
        scoreRecordsList.setLayoutManager(new LinearLayoutManager(context));
        recordAdapter = new ScoreRecordAdapter(this);
        adapter = new HeaderFooterAdapter(recordAdapter);
        scoreRecordsList.setAdapter(adapter);
        scoreRecordsList.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View v) {
                super.onLoadMore(v);
                // Ignores scrolls while a page is already in flight, so no duplicate request is
                // sent.
                if (FooterHelper.getFooterState(scoreRecordsList) == RecyclerViewFooter.FooterState.Loading) {
                    return;
                }
                // With totalCount 25, pages move offset 0, 10 and 20 and loadedCount 10, 20 and
                // 25; the next scroll finds 25 not less than 25 and shows TheEnd.
                if (loadedCount < totalCount) {
                    // The offset is advanced before the request, unless the footer already shows
                    // an error for a page it points at, so a later scroll or a tap on the footer
                    // requests that same page again.
                    if (FooterHelper.getFooterState(scoreRecordsList) != RecyclerViewFooter.FooterState.NetWorkError) {
                        offset += 10;
                    }
                    if (NetworkUtils.isConnected(ScoreRecordActivity.this)) {
                        FooterHelper.setFooterState(ScoreRecordActivity.this, scoreRecordsList, 10,
                                RecyclerViewFooter.FooterState.Loading, null);
                        presenter.onEvent(offset, pageSize);
                    } else {
                        // Offline: the offset stays advanced, and the error footer retries that
                        // page.
                        showNetErrorFooter();
                    }
                } else {
                    FooterHelper.setFooterState(ScoreRecordActivity.this, scoreRecordsList, 10,
                            RecyclerViewFooter.FooterState.TheEnd, null);
                }
            }
        });
    }

    @Override
    public void handleIntentExtras(Bundle extras) {

    }

    @Override
    public void loadData() {
        presenter = new ScoreRecordPresenterImpl(this, this);
        presenter.onEvent(offset, pageSize);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // checkNotNull throws if loadData has not created the presenter yet.
        presenters.add(new WeakReference<BasePresenter>(Preconditions.checkNotNull(presenter)));
    }

    @Override
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
        }
    }

    @Override
    public void initClickViews(List<View> clicks) {
        clicks.add(leftButton);
    }

    @Override
    public void isActive() {
        // Reveals the list even on the first load, so an initial failure shows an empty list with
        // an error footer rather than the state view.
        scoreRecordsState.setVisibility(View.GONE);
        scoreRecordsList.setVisibility(View.VISIBLE);
        ToastUtils.show(getString(R.string.not_network));
        showNetErrorFooter();
    }

    @Override
    public void showMessage(Object... objects) {
        scoreRecordsState.setVisibility(View.GONE);
        scoreRecordsList.setVisibility(View.VISIBLE);
        // The message text is read from the second argument, so callers must pass at least two
        // values with a String second.
        ToastUtils.show((String) objects[1]);
        showNetErrorFooter();
    }

    @Override
    public void detach() {
        ReloginDialog.createReloginDialog(this).show();
    }

    @Override
    public void showData(ListModel<ScoreRecordModel> result) {
        scoreRecordsState.setVisibility(View.GONE);
        scoreRecordsList.setVisibility(View.VISIBLE);
        // Both counts are 0 until the first page arrives, which keeps the load-more check false
        // until then.
        loadedCount += result.getThisCount();
        totalCount = result.getTotalCount();
        recordAdapter.addRecords(result.getList());
        // Resets the footer so the next scroll past the end can trigger another load.
        FooterHelper.setFooterState(this, scoreRecordsList, 0,
                RecyclerViewFooter.FooterState.Normal, null);
    }

    /**
     * The footer's tap handler resends the request with the unchanged offset, so it retries the
     * page that failed.
     */
    private void showNetErrorFooter() {
        FooterHelper.setFooterState(this, scoreRecordsList, 10,
                RecyclerViewFooter.FooterState.NetWorkError, new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        FooterHelper.setFooterState(ScoreRecordActivity.this, scoreRecordsList, 10,
                                RecyclerViewFooter.FooterState.Loading, null);
                        presenter.onEvent(offset, pageSize);
                    }
                });
    }
}
