/*
 * Shows one page-by-page rank list, with a StateView placeholder covering it until data arrives.
 * The host fetches the data: it registers an OnLoadRankDataListener, gets loadPage calls with an
 * offset when the list is scrolled to its end, and hands each result back through showRankList.
 * showRankList adds the page to the adapter, keeps the loaded and total counts, and sets the
 * footer to Normal or TheEnd. Tapping a row stores that row and asks RankPresenter for the user's
 * rank; the presenter can read the row back through getDailyDate, getRankUid and getRankId.
 * Network failures turn the footer into a retry button.
 */
package com.ixnotia.app.rank.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.listener.OnRetryListener;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.utils.LogUtils;
import com.ixnotia.app.common.utils.NetworkUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.LoadingDialog2;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.FooterHelper;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.ixnotia.app.rank.adapter.RankAdapter;
import com.ixnotia.app.rank.contract.RankContract;
import com.ixnotia.app.rank.presenter.RankPresenter;
import com.ixnotia.app.rank.model.RankInfoModel;
import com.ixnotia.app.rank.model.RankListModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class RankFragment extends BaseFragment implements RankContract.RankListener {

    @BindView(R.id.fragment_rank_list)
    RecyclerView fragmentRankList;
    @BindView(R.id.rank_empty)
    StateView rankEmpty;
    @BindView(R.id.rank_nested)
    NestedScrollView rankNested;
    /**
     * Total row count as reported by the most recent page; each page overwrites it.
     */
    private int totalCount;
    /**
     * Running sum of the rows received so far; each page adds its getThisCount.
     */
    private int loadedCount;
    /**
     * Offset of the last page requested by scrolling; the retry button asks for this offset again.
     */
    private int scrollOffset;
    /**
     * Turns on the bottom-margin adjustment in onScrolled; set through setBottomMarginEnabled.
     */
    private boolean bottomMarginEnabled = false;
    /**
     * Read from the fragment arguments in initViews and passed to RankAdapter.
     */
    private int rankType;
    private HeaderFooterAdapter headerFooterAdapter;
    private RankAdapter rankAdapter;
    /**
     * Row the user last tapped and its position; the getters below read these fields.
     */
    private RankInfoModel selectedRankInfo;
    private int selectedPosition;
    private RankPresenter rankPresenter;
    //获取更多数据的listener
    private OnLoadRankDataListener loadRankDataListener;


    /**
     * Implemented by the host: loadPage gets the offset to fetch from, and showEmpty is called
     * once every row has loaded.
     */
    public interface OnLoadRankDataListener {
        void loadPage(int pageSkip);

        void showEmpty();
    }

    //设置数据获取的监听器
    public void setLoadRankDataListener(OnLoadRankDataListener listener) {
        this.loadRankDataListener = listener;
    }


    //返回实例化对象
    public static RankFragment newInstance(int type) {
        // The type goes into the arguments bundle under "rankType" so the framework keeps it when
        // it recreates the fragment; initViews reads it back, with 0 as the default.
        Bundle bundle = new Bundle();
        bundle.putInt("rankType", type);
        RankFragment fragment = new RankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public RankFragment() {
        // Required empty public constructor
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void initViews() {
        // Precondition: setLoadRankDataListener must be called before initViews. Otherwise this
        // returns early and the list gets no adapter, no scroll listener and no placeholder setup.
        if (loadRankDataListener == null) {
            LogUtils.e("appdev", "OnLoadRankDataListener is null");
            return;
        }
        if (getArguments() != null) {
            rankType = getArguments().getInt("rankType", 0);
        }
        // The placeholder starts in its loading state and the list stays hidden until showRankList
        // or showContentIfLoaded swaps them.
        rankEmpty.setVisibility(View.VISIBLE);
        rankNested.setVisibility(View.VISIBLE);
        fragmentRankList.setVisibility(View.GONE);
        rankEmpty.setEmptyIcon(R.mipmap.zd_record_empty_icon).setEmptyText(getString(R.string.rank_empty)).setEmptyMarginTop(DensityUtils.dp2px(activity,44)).build();
        rankEmpty.setState(StateView.StateType.STATE_LOADING);
        fragmentRankList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rankAdapter = new RankAdapter((BaseActivity) activity, rankType);
        // RankAdapter is wrapped in HeaderFooterAdapter so FooterHelper can add the loading, end
        // or error footer after the rows.
        headerFooterAdapter = new HeaderFooterAdapter(rankAdapter);
        fragmentRankList.setAdapter(headerFooterAdapter);
        fragmentRankList.addOnScrollListener(scrollListener);

        rankAdapter.setOnItemClickListener(new RankAdapter.OnRankItemClickListener() {
            @Override
            public void onRankItemClick(RankInfoModel data, int position) {
                selectedRankInfo = data;
                selectedPosition = position;
                // Only the tapped row is stored here; the presenter then pulls the date, uid and
                // id from it through this fragment's getters.
                rankPresenter.loadUserRank();
            }
        });

        //设置footer
        FooterHelper.setFooterState(getActivity(), fragmentRankList, 0, RecyclerViewFooter.FooterState.Loading, null);

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void onInitCompleted() {

    }

    @Override
    protected void onLazyLoad() {

    }


    @Override
    protected void showContentIfLoaded() {
        // Both counts must be positive; when the server reports 0 rows, the placeholder stays on
        // screen.
        if (totalCount > 0 && loadedCount > 0) {
            fragmentRankList.setVisibility(View.VISIBLE);
            rankEmpty.setVisibility(View.GONE);
            rankNested.setVisibility(View.GONE);

        }
    }

    @Override
    public void addClickViews(List<View> clickViews) {

    }

    @Override
    public void createPresenter() {
        rankPresenter = new RankPresenter(this, getActivity());
    }

    @Override
    public void registerPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference<BasePresenter>(rankPresenter));
    }

    /********************************************************************************
     * 获取数据初始化
     ********************************************************************************/
    private LoadMoreListener scrollListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // Scroll events can arrive many times while a page is in flight. A Loading footer
            // means a request is already pending, so this returns without asking again. Because
            // initViews starts the footer in Loading, scrolling asks for nothing until the first
            // page or an error changes the footer.
            if (FooterHelper.getFooterState(fragmentRankList) == RecyclerViewFooter.FooterState.Loading)
                return;

            // For example, with 40 of 55 rows loaded the next request starts at offset 40.
            if (loadedCount < totalCount) {
                scrollOffset = loadedCount;

                if (NetworkUtils.isConnected(getActivity())) {
                    // The offset is set from the loaded count before the request is sent. The retry in
                    // showNetworkError reuses scrollOffset, so a failed page is asked for again at
                    // the same offset: a failure after the request for 20 retries 20.
                    FooterHelper.setFooterState(getActivity(), fragmentRankList, getPageSize(), RecyclerViewFooter.FooterState.Loading, null);
                    loadRankDataListener.loadPage(scrollOffset);
                } else {
                    showNetworkError();
                }
            } else {
                // Every row is loaded, so the host is told and the footer shows the end marker
                // instead of sending a request.
                loadRankDataListener.showEmpty();
                FooterHelper.setFooterState(getActivity(), fragmentRankList, getPageSize(), RecyclerViewFooter.FooterState.TheEnd, null);

            }
        }

        @Override
        public void onScrolled() {
            super.onScrolled();
            // The cast assumes the list sits in a FrameLayout. When the last visible adapter
            // position reaches totalCount (position 20 or beyond with 20 rows), the list gets a
            // 64dp bottom margin; otherwise the margin goes back to 0.
            if (fragmentRankList != null && fragmentRankList.getLayoutManager() != null && bottomMarginEnabled) {
                if (((LinearLayoutManager) fragmentRankList.getLayoutManager()).findLastVisibleItemPosition() >= totalCount) {
                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) fragmentRankList.getLayoutParams();
                    param.bottomMargin = DensityUtils.dp2px(getActivity(), 64);
                    fragmentRankList.setLayoutParams(param);
                } else {
                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) fragmentRankList.getLayoutParams();
                    param.bottomMargin = 0;
                    fragmentRankList.setLayoutParams(param);
                }
            }
        }
    };

    /********************************************************************************
     * 接口回调
     ********************************************************************************/
    //设置每页获取的大小
    public int getPageSize() {
        // Only passed to FooterHelper; loadPage receives an offset, not a size.
        return 20;
    }

    public void showRankList(RankListModel list) {
        // The visibility swap is skipped when the bound views are null, but the counts and adapter
        // data below are still updated.
        if (fragmentRankList != null && rankEmpty != null && rankNested != null) {
            fragmentRankList.setVisibility(View.VISIBLE);
            rankEmpty.setVisibility(View.GONE);
            rankNested.setVisibility(View.GONE);
        }

        totalCount = list.getTotalCount();
        loadedCount += list.getThisCount();
        if (rankAdapter != null) {
            rankAdapter.addData(list.getList());
        }
        // Example: pages of 20, 20 and 15 rows with a total of 55 give 20, 40 and then 55, so the
        // third page sets the footer to TheEnd.
        if (loadedCount >= totalCount) {
            FooterHelper.setFooterState(getActivity(), fragmentRankList, 0, RecyclerViewFooter.FooterState.TheEnd, null);
        } else {
            FooterHelper.setFooterState(getActivity(), fragmentRankList, 0, RecyclerViewFooter.FooterState.Normal, null);
        }

    }

    /**
     * Rows received so far; lets the host work out the next offset itself.
     */
    public int getLoadedCount() {
        return loadedCount;
    }

    //显示空数据界面
    public void showEmptyState() {
        // Switches the placeholder to its empty look; tapping its icon asks the host for offset 0
        // again.
        rankEmpty.setState(StateView.StateType.STATE_EMPTY);
        rankEmpty.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                loadRankDataListener.loadPage(0);
            }
        });
    }

    /****************************************************************
     * 展开个人排行榜
     ****************************************************************/

    @Override
    public void refreshSelectedItem() {
        // Passes the position stored by the last row tap to the adapter.
        rankAdapter.setSelectedPosition(selectedPosition);
    }

    @Override
    public int getDailyDate() {
        // These three getters read selectedRankInfo, which is only set after a row tap, so they
        // are meant to be called after onRankItemClick.
        return selectedRankInfo.getDaliyDate();
    }

    @Override
    public int getRankUid() {
        return selectedRankInfo.getUid();
    }

    @Override
    public int getRankId() {
        return selectedRankInfo.getId();
    }

    @Override
    public void onNetworkError() {
        ToastUtils.show(getString(R.string.not_network));
        showNetworkError();
    }

    @Override
    public void onError(Object... objects) {
        // The error message is expected as a String at index 1 of the arguments.
        ToastUtils.show((String) objects[1]);
        showNetworkError();
    }


    /****************************************************************
     * public Method
     ****************************************************************/
    //设置排行表格的bottom margin
    public void setBottomMarginEnabled(boolean bottomMarginEnabled) {
        // Only read in onScrolled; it has no effect until the list scrolls.
        this.bottomMarginEnabled = bottomMarginEnabled;
    }

    @Override
    public void showLoading() {
        LoadingDialog2.create(getActivity()).show();
    }

    private void showNetworkError() {
        // The list is made visible so the error footer shows even while the placeholder is up.
        // Retry sets the footer back to Loading before it requests the page.
        fragmentRankList.setVisibility(View.VISIBLE);
        FooterHelper.setFooterState(getActivity(), fragmentRankList, getPageSize(), RecyclerViewFooter.FooterState.NetWorkError, new OnRetryListener() {
            @Override
            public void onRetry(View v) {
                FooterHelper.setFooterState(getActivity(), fragmentRankList, getPageSize(), RecyclerViewFooter.FooterState.Loading, null);
                if (loadRankDataListener != null) {
                    loadRankDataListener.loadPage(scrollOffset);
                }
            }
        });
    }
}
