/*
 * Pages through the user's score records in a RecyclerView whose footer shows loading, retry or
 * end. initPresenters requests the first page at offset 0. The scroll listener asks for further
 * pages while loadedCount is below totalCount, moving offset forward. onRecordsLoaded adds each
 * page's count to loadedCount and resets the footer. Failures switch to the list and put a retry
 * footer under it, which repeats the same offset. initViews must run before initPresenters,
 * because it sets pageSize to 10 and that value is used by the first request.
 */
package com.ixnotia.app.scores.activity;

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
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.base.ListContract;
import com.ixnotia.app.common.listener.OnRetryListener;
import com.ixnotia.app.common.utils.NetworkUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.LoadingDialog2;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.FooterHelper;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.ixnotia.app.scores.adapter.ScoreRecordAdapter;
import com.ixnotia.app.scores.presenter.ScoreRecordPresenter;
import com.ixnotia.app.scores.model.ScoreRecordModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class ScoreRecordActivity extends BaseActivity implements ListContract.ListView<ScoreRecordModel> {

    @BindView(R.id.left_button)
    ImageButton leftButton;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.score_records_list)
    RecyclerView scoreRecordsList;

    @BindView(R.id.score_records_state)
    StateView scoreRecordsState;

    private ScoreRecordAdapter recordsAdapter;

    private HeaderFooterAdapter footerAdapter;

    /**
     * Start of the page most recently requested. It begins at 0.
     */
    private int offset;

    private int pageSize;

    /**
     * Sum of getThisCount over all pages received so far.
     */
    private int loadedCount;

    /**
     * Total reported by the latest response. It stays 0 until the first page arrives, so an
     * earlier scroll shows the end footer.
     */
    private int totalCount;

    private ScoreRecordPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_score_records;
    }

    @Override
    public void readArguments(Bundle arguments) {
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
                .build();
        scoreRecordsState.setState(StateView.StateType.STATE_LOADING);
        scoreRecordsState.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                // Reloads the page at the current offset.
                presenter.loadRecords(offset, pageSize);
            }
        });
        // Must be set before initPresenters, or the first request asks for 0 records.
        pageSize = 10;
        scoreRecordsList.setLayoutManager(new LinearLayoutManager(context));
        recordsAdapter = new ScoreRecordAdapter(this);
        footerAdapter = new HeaderFooterAdapter(recordsAdapter);
        scoreRecordsList.setAdapter(footerAdapter);
        scoreRecordsList.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onScrolled(View footerView) {
                super.onScrolled(footerView);
                // While a request is in flight, scrolling starts no second one.
                if (FooterHelper.getFooterState(scoreRecordsList) == RecyclerViewFooter.FooterState.Loading) {
                    return;
                }
                // Example: with totalCount 25, pages of 10, 10 and 5 bring loadedCount to 10, 20
                // and 25 at offsets 0, 10 and 20. The next scroll finds 25 not below 25 and shows
                // the end footer.
                if (loadedCount < totalCount) {
                    // This step is a fixed 10, separate from pageSize. The two must be changed
                    // together. It is taken before the network check, but not while the footer
                    // shows an error for the page it points at, so a later scroll or a retry from
                    // the footer asks for that same page again.
                    if (FooterHelper.getFooterState(scoreRecordsList) != RecyclerViewFooter.FooterState.NetWorkError) {
                        offset += 10;
                    }
                    if (!NetworkUtils.isConnected(ScoreRecordActivity.this)) {
                        showRetryFooter();
                        return;
                    }
                    // Setting Loading before the request arms the in-flight guard above. It stays
                    // armed until onRecordsLoaded sets Normal or a failure sets NetWorkError.
                    FooterHelper.setFooterState(ScoreRecordActivity.this, scoreRecordsList, 10,
                            RecyclerViewFooter.FooterState.Loading, null);
                    presenter.loadRecords(offset, pageSize);
                } else {
                    FooterHelper.setFooterState(ScoreRecordActivity.this, scoreRecordsList, 10,
                            RecyclerViewFooter.FooterState.TheEnd, null);
                }
            }
        });
    }

    @Override
    public void initPresenters() {
        presenter = new ScoreRecordPresenter(this, this);
        presenter.loadRecords(offset, pageSize);
    }

    @Override
    public void collectPresenters(List<WeakReference<BasePresenter>> presenters) {
        // checkNotNull throws if this runs before initPresenters has created the presenter.
        presenters.add(new WeakReference<BasePresenter>(Preconditions.checkNotNull(presenter)));
    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                goBack();
                break;
        }
    }

    @Override
    public void collectClickViews(List<View> clickViews) {
        clickViews.add(leftButton);
    }

    /**
     * The retry re-requests the same offset. Offset was not advanced again because the footer was
     * in the error state.
     */
    private void showRetryFooter() {
        FooterHelper.setFooterState(ScoreRecordActivity.this, scoreRecordsList, 10,
                RecyclerViewFooter.FooterState.NetWorkError, new OnRetryListener() {
                    @Override
                    public void onRetry(View view) {
                        FooterHelper.setFooterState(ScoreRecordActivity.this, scoreRecordsList, 10,
                                RecyclerViewFooter.FooterState.Loading, null);
                        presenter.loadRecords(offset, pageSize);
                    }
                });
    }

    @Override
    public void onEmpty() {
        // The state view stays on screen with the empty icon and text configured in initViews.
        scoreRecordsState.setState(StateView.StateType.STATE_EMPTY);
    }

    @Override
    public void onError(Object... obj) {
        // Even a failed first page switches to the list, so the retry footer is visible, with no
        // records above it.
        scoreRecordsState.setVisibility(View.GONE);
        scoreRecordsList.setVisibility(View.VISIBLE);
        // Expects the message as a String at index 1 of the arguments.
        ToastUtils.show((String) obj[1]);
        showRetryFooter();
    }

    @Override
    public void onNoNetwork() {
        scoreRecordsState.setVisibility(View.GONE);
        scoreRecordsList.setVisibility(View.VISIBLE);
        ToastUtils.show(getString(R.string.not_network));
        showRetryFooter();
    }

    @Override
    public void showNoticeDialog() {
        LoadingDialog2.create(this).show();
    }

    @Override
    public void onRecordsLoaded(ListModel<ScoreRecordModel> records) {
        scoreRecordsState.setVisibility(View.GONE);
        scoreRecordsList.setVisibility(View.VISIBLE);
        // thisCount is added and totalCount replaced, so the server's total may change between
        // pages.
        loadedCount += records.getThisCount();
        totalCount = records.getTotalCount();
        recordsAdapter.setData(records.getList());
        // Returning the footer to Normal lets the next scroll request another page.
        FooterHelper.setFooterState(this, scoreRecordsList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }
}
