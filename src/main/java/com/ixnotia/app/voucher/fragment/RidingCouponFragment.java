/*
 * Shows one status's riding coupons as a paged list. newInstance stores the status in the
 * arguments, initViews reads it back and sets up a RecyclerView wrapped in a HeaderFooterAdapter,
 * and initListeners creates the presenter and asks for the first page. The presenter answers
 * through showData, showEmptyView, showMessage, isActive or detach. showData adds to loadedCount
 * and replaces totalCount, and the scroll listener compares the two to either request the page at
 * offset loadedCount or show the end footer. Every request goes through loadCoupons, which needs
 * the presenter made in initListeners.
 */
package com.ixnotia.app.voucher.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseFragment;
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
import com.ixnotia.app.voucher.adapter.CouponAdapter;
import com.ixnotia.app.voucher.model.RidingCouponModel;
import com.ixnotia.app.voucher.presenter.RidingCouponPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

public class RidingCouponFragment extends BaseFragment implements ListContract.ListView<RidingCouponModel> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_riding_coupon;
    }


    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    public void initClickViews(List<View> clickViews) {

    }

    @Override
    public void onViewClick(View view) {

    }

    /**
     * Created in initListeners; every page request goes through it in loadCoupons.
     */
    private RidingCouponPresenter presenter;
    @BindView(R.id.rc_state_view)
    StateView rcStateView;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    /**
     * Sent as the limit of every request and passed to FooterHelper with each footer change after
     * the first page.
     */
    public static final int PAGE_SIZE = 10;
    private CouponAdapter couponAdapter;
    private HeaderFooterAdapter wrapperAdapter;
    /**
     * Read from the arguments and 0 when they are missing; the request leaves status out when it
     * is 0.
     */
    private int couponStatus;
    /**
     * The server's total, replaced by each page that showData receives.
     */
    private int totalCount;
    /**
     * Start row of the next request. It stays 0 until the scroll listener sets it, so the first
     * page and any retry of it ask from row 0.
     */
    private int offset;
    /**
     * Sum of getThisCount over the pages shown. Two pages of 10 and one of 4 give 24; with
     * totalCount 24, the next scroll shows the end footer instead of loading.
     */
    private int loadedCount;

    /**
     * Stores the status under "ridingCouponStatus", the key that initViews reads back.
     */
    public static RidingCouponFragment newInstance(int couponStatus) {
        RidingCouponFragment fragment = new RidingCouponFragment();
        Bundle args = new Bundle();
        args.putInt("ridingCouponStatus", couponStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            couponStatus = arguments.getInt("ridingCouponStatus", 0);
        }
        // Starts in the loading state with the list hidden; showData and showNetworkError later
        // hide the state view and show the list.
        rcStateView.setVisibility(View.VISIBLE);
        rcList.setVisibility(View.GONE);
        rcStateView.setEmptyIcon(R.mipmap.riding_coupon_empty_icon).setEmptyText(getString(R.string.riding_coupon_empty)).initViews();
        rcStateView.setState(StateView.ViewState.STATE_LOADING);
        rcList.setLayoutManager(new LinearLayoutManager(getActivity()));
        couponAdapter = new CouponAdapter(getActivity(), false);
        // The coupon adapter is wrapped so that FooterHelper can put a status footer below the
        // rows.
        wrapperAdapter = new HeaderFooterAdapter(couponAdapter);
        rcList.setAdapter(wrapperAdapter);
        rcList.addOnScrollListener(loadMoreListener);
    }

    @Override
    public void initListeners() {
        presenter = new RidingCouponPresenter(this, getActivity());
        // The first request uses offset 0, because offset has not been set yet.
        loadFirstPage();
    }

    @Override
    protected void onVisibleAgain() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void isActive() {
        // Used when there is no network: a toast, then the retry footer.
        ToastUtils.show(getString(R.string.not_network));
        showNetworkError();
    }

    @Override
    public void showMessage(Object... args) {
        // The presenter passes a code first and the text second, as in (3, text), so args[1] must
        // be a String.
        ToastUtils.show((String) args[1]);
        showNetworkError();
    }

    @Override
    public void detach() {
        // Opens the re-login dialog for the hosting activity.
        ReloginDialog.createReloginDialog(getActivity()).show();
    }

    @Override
    public void showData(ListModel<RidingCouponModel> data) {
        // The callback can arrive after the activity has gone or is finishing, so it returns
        // before touching any views.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        rcStateView.setVisibility(View.GONE);
        rcList.setVisibility(View.VISIBLE);
        loadedCount += data.getThisCount();
        totalCount = data.getTotalCount();
        couponAdapter.addCoupons(data.getList());
        // Resets the footer to Normal after each page, so the Loading check in onLoadMore does not
        // block the next scroll.
        FooterHelper.setFooterState(getActivity(), rcList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showEmptyView() {
        rcStateView.setState(StateView.ViewState.STATE_EMPTY);
        // A tap on the empty icon requests again with the current offset, which is 0 for an empty
        // first page.
        rcStateView.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                loadCoupons();
            }
        });
    }

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(View loadView) {
            super.onLoadMore(loadView);
            // A Loading footer means a request is in flight, so it returns early to avoid asking
            // for the same page twice.
            if (FooterHelper.getFooterState(rcList) == RecyclerViewFooter.FooterState.Loading) {
                return;
            }
            if (loadedCount < totalCount) {
                // Offsets go 0, 10, 20 and so on. Set before the network check, so the retry after
                // an offline scroll asks for the page after the loaded rows.
                offset = loadedCount;
                if (!NetworkUtils.isConnected(getActivity())) {
                    showNetworkError();
                    return;
                }

                // The footer is set to Loading before the request; showData later sets it back to
                // Normal.
                FooterHelper.setFooterState(getActivity(), rcList, PAGE_SIZE, RecyclerViewFooter.FooterState.Loading, null);
                loadCoupons();
            } else {
                // All rows are loaded (for example 24 of 24), so the footer shows the end and no
                // request is made.
                FooterHelper.setFooterState(getActivity(), rcList, PAGE_SIZE, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }
    };

    private void loadCoupons() {
        // The 0.0 amount makes the request leave amount out. The order (amount, status) must match
        // the presenter's casts to double and then int.
        presenter.onEvent(offset, PAGE_SIZE, 0.0, couponStatus);
    }

    private void loadFirstPage() {
        loadCoupons();
    }

    private void showNetworkError() {
        rcStateView.setVisibility(View.GONE);
        rcList.setVisibility(View.VISIBLE);
        // Also used when the first page fails: it hides the state view and shows the list so the
        // footer is visible. A tap sets Loading and repeats loadCoupons with the same offset.
        FooterHelper.setFooterState(getActivity(), rcList, PAGE_SIZE, RecyclerViewFooter.FooterState.NetWorkError,
                new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        FooterHelper.setFooterState(getActivity(), rcList, PAGE_SIZE, RecyclerViewFooter.FooterState.Loading, null);
                        loadCoupons();
                    }
                });
    }

}
