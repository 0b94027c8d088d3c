/*
 * Shows a paged list of DynamicModel items fetched ten at a time through DynamicListPresenter,
 * with a StateView covering the list until the first page arrives. initViews sets up the loading
 * state and wraps DynamicListAdapter in a HeaderFooterAdapter so a footer row can show loading,
 * error and end states, and loadData then creates the presenter and asks for offset 0. Results
 * come back through the ListView callbacks, which append items and update the footer, while
 * scrollListener asks for later pages. offset, loadedCount and totalCount are shared by those
 * callbacks and the listener and decide whether another page is requested.
 */
package com.ixnotia.app.rank.activity;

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
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.NetworkUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.FooterHelper;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.OnLoadMoreListener;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.ixnotia.app.rank.adapter.DynamicListAdapter;
import com.ixnotia.app.rank.model.DynamicModel;
import com.ixnotia.app.rank.presenter.DynamicListPresenter;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 排行榜列表
 */

public class RankListActivity extends BaseActivity implements ListContract.ListView<DynamicModel> {


    @BindView(R.id.left_button)
    ImageButton leftButton;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rank_list)
    RecyclerView rankList;

    @BindView(R.id.rank_show_today)
    TextView rankShowToday;

    @BindView(R.id.rank_list_state_view)
    StateView rankListStateView;

    private DynamicListAdapter adapter;
    /**
     * The RecyclerView gets this wrapper rather than adapter so FooterHelper can add a footer row
     * below the items; new items still go in through adapter.
     */
    private HeaderFooterAdapter wrapperAdapter;
    /**
     * Created in loadData, so it is null before that; the empty-icon, retry and load-more handlers
     * all call it.
     */
    private DynamicListPresenter presenter;


    //分页加载开始位置
    private int offset;
    //分页加载当前加载条数
    private int loadedCount;
    //总数据条数
    private int totalCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> list) {
        list.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    public void initViews() {
        try {
            // Both events are posted as soon as the screen is built; a failure while posting is
            // only printed, so view setup carries on.
            EventBus.getDefault().post(new EventMessage("cancelNotifi", 303030));
            EventBus.getDefault().post(new EventMessage("updateRankButton",0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvTitle.setText(R.string.rank);
        tvTitle.setVisibility(View.VISIBLE);
        rankListStateView.setVisibility(View.VISIBLE);
        rankList.setVisibility(View.GONE);
        rankListStateView
                .setEmptyIcon(R.mipmap.zd_record_empty_icon)
                .setEmptyText(getString(R.string.zd_record_empty))
                .initViews();
        rankListStateView.setState(StateView.ViewState.STATE_LOADING);

        rankList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DynamicListAdapter(this);
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        rankList.setAdapter(wrapperAdapter);
        rankList.addOnScrollListener(scrollListener);
    }

    @Override
    public void loadData() {
        presenter = new DynamicListPresenter(this, this);
        presenter.onEvent(offset,10);
    }

    @Override
    public void handleIntentExtras(Bundle paramBundle) {

    }

    @Override
    public void isActive() {
        ToastUtils.show(getString(R.string.not_network));
        showRetry();
    }

    @Override
    public void showMessage(Object... objs) {
        // Expects at least two arguments with the message String second, the order
        // DynamicListPresenter uses (code 3, then text); a shorter array throws.
        ToastUtils.show((String) objs[1]);
        showRetry();
    }

    @Override
    public void detach() {
        ReloginDialog.createReloginDialog(this).show();
    }

    @Override
    public void showData(ListModel<DynamicModel> listModel) {
        // loadedCount adds up the page sizes the server reports, while totalCount is replaced on
        // each page. Example: two pages of 10 against a total of 25 leave loadedCount 20, so
        // scrollListener still requests one more page.
        loadedCount += listModel.getThisCount();
        totalCount = listModel.getTotalCount();
        rankList.setVisibility(View.VISIBLE);
        rankListStateView.setVisibility(View.GONE);
        adapter.appendItems(listModel.getList());
        //添加底部刷新栏
        FooterHelper.setFooterState(this, rankList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showEmptyView() {
        rankListStateView.setState(StateView.ViewState.STATE_EMPTY);
        rankListStateView.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                presenter.onEvent(offset, 10);
            }
        });
    }

    private void showRetry() {
        // Tapping the error footer sets it to Loading before requesting the same offset, so
        // onLoadMore returns early and no second request for that page starts while this one runs.
        FooterHelper.setFooterState(this, rankList, 10, RecyclerViewFooter.FooterState.NetWorkError, new ClickListener() {
            @Override
            public void onViewClick(View v) {
                FooterHelper.setFooterState(RankListActivity.this, rankList, 10, RecyclerViewFooter.FooterState.Loading, null);
                presenter.onEvent(offset, 10);
            }
        });
    }

    @Override
    public void initClickViews(List<View> list) {
        list.add(leftButton);
        list.add(rankShowToday);
    }

    @Override
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            case R.id.rank_show_today:
                Bundle bundle = new Bundle();
                bundle.putInt("rankType", 0);
                openActivity(RankDetailActivity.class, bundle);
                break;
        }
    }

    private OnLoadMoreListener scrollListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            if (FooterHelper.getFooterState(rankList) == RecyclerViewFooter.FooterState.Loading) {
                return;
            }
            // An error footer means the last page never arrived, so offset must stay put and the
            // same page is asked for again.
            boolean retrying = FooterHelper.getFooterState(rankList) == RecyclerViewFooter.FooterState.NetWorkError;

            if (loadedCount < totalCount) {
                if (!retrying) {
                    // Example: offset 0 after the first page, loadedCount 10, totalCount 25; a
                    // scroll moves offset to 10 and requests items 10 to 19. If that fails, the
                    // next scroll sees the error footer and requests 10 again.
                    offset += 10;
                }
                // With no connection the error footer is shown without a request; offset has
                // already moved, and the retry path keeps it there.
                if (!NetworkUtils.isConnected(RankListActivity.this)) {
                    showRetry();
                    return;
                }
                FooterHelper.setFooterState(RankListActivity.this, rankList, 10, RecyclerViewFooter.FooterState.Loading, null);
                presenter.onEvent(offset, 10);
            } else {
                // Once loadedCount reaches totalCount the footer shows TheEnd and nothing is
                // requested.
                FooterHelper.setFooterState(RankListActivity.this, rankList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }
    };


}
