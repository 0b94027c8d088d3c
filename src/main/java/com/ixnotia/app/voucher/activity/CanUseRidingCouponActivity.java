/*
 * Shows the coupons usable for a given amount as a paged list and returns the one the user taps.
 * loadData creates the presenter and either restores the list saved in RidingCouponListInfo's
 * static fields or asks for the first page. The presenter answers through showData, showEmptyView,
 * showMessage, isActive or detach. Scrolling to the end drives loadMoreListener, which moves
 * offset to loadedCount and asks for the next PAGE_SIZE rows; the footer state gates repeated
 * taps. A tap saves the list and paging counters, posts the chosen coupon on the event bus and
 * closes the screen.
 */
package com.ixnotia.app.voucher.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.ListContract;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.activity.BrowserActivity;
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
import com.ixnotia.app.voucher.adapter.CouponAdapter;
import com.ixnotia.app.voucher.model.RidingCouponListInfo;
import com.ixnotia.app.voucher.model.RidingCouponModel;
import com.ixnotia.app.voucher.presenter.RidingCouponPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 可用骑行优惠券列表页面
 */

public class CanUseRidingCouponActivity extends BaseActivity implements ListContract.ListView<RidingCouponModel> {

  @BindView(R.id.left_button)
  ImageButton leftButton;
  @BindView(R.id.right_text_button)
  TextView rightTextButton;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.rc_state_view)
  StateView rcStateView;
  @BindView(R.id.rc_list)
  RecyclerView rcList;

  private CouponAdapter couponAdapter;
  private HeaderFooterAdapter wrapperAdapter;
  private RidingCouponPresenter presenter;
  /**
   * Amount passed in the extras and sent with every page request.
   */
  private double couponAmount;
  /**
   * Row index the next request starts at; only onLoadMore and restoreCoupons change it.
   */
  private int offset;
  /**
   * Rows received so far, summed from each page's count; totalCount is the server's count of all
   * rows.
   */
  private int loadedCount;
  private int totalCount;
  public static final int PAGE_SIZE = 10;

  private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
    @Override
    public void onLoadMore(View view) {
      super.onLoadMore(view);
      // Taps are ignored while a page is loading or the footer shows an error (its retry reloads
      // the same page), so the offset can't be advanced twice for one request.
      if (FooterHelper.getFooterState(rcList) == RecyclerViewFooter.FooterState.Loading
          || FooterHelper.getFooterState(rcList) == RecyclerViewFooter.FooterState.NetWorkError) {
        return;
      }
      // With 20 rows loaded of 25, offset becomes 20 and rows from 20 onward are asked for; once
      // 25 of 25 are loaded, the footer shows the end instead.
      if (loadedCount < totalCount) {
        // Set before the network check, so the retry after an offline scroll asks for the page
        // after the loaded rows.
        offset = loadedCount;
        if (!NetworkUtils.isConnected(CanUseRidingCouponActivity.this)) {
          showNetworkError();
          return;
        }
        FooterHelper.setFooterState(CanUseRidingCouponActivity.this, rcList, CanUseRidingCouponActivity.PAGE_SIZE, RecyclerViewFooter.FooterState.Loading, null);
        requestCoupons();
      } else {
        FooterHelper.setFooterState(CanUseRidingCouponActivity.this, rcList, CanUseRidingCouponActivity.PAGE_SIZE, RecyclerViewFooter.FooterState.TheEnd, null);
      }
    }
  };

  @Override
  public int getLayoutId() {
    return R.layout.activity_can_use_riding_coupon;
  }

  @Override
  public void handleIntentExtras(Bundle bundle) {
    // Bundle.getDouble yields 0.0 when the key is absent.
    couponAmount = bundle.getDouble("amount");
  }

  @Override
  public void initViews() {
    rightTextButton.setVisibility(View.VISIBLE);
    rightTextButton.setText(R.string.use_explain);
    tvTitle.setText(getString(R.string.can_use_riding_coupon));

    // The state view shows a spinner and the list stays hidden until data, a restore or a network
    // error swaps them.
    rcStateView.setVisibility(View.VISIBLE);
    rcList.setVisibility(View.GONE);
    rcStateView.setEmptyIcon(R.mipmap.riding_coupon_empty_icon).setEmptyText(getString(R.string.riding_coupon_empty)).initViews();
    rcStateView.setState(StateView.ViewState.STATE_LOADING);
    rcList.setLayoutManager(new LinearLayoutManager(this));
    couponAdapter = new CouponAdapter(this, true);
    wrapperAdapter = new HeaderFooterAdapter(couponAdapter);
    rcList.setAdapter(wrapperAdapter);
    rcList.addOnScrollListener(loadMoreListener);

    couponAdapter.setOnCouponClickListener(new CouponAdapter.OnCouponClickListener() {

      @Override
      public void onCouponClick(RidingCouponModel model, int position) {
        // These static fields outlive this activity, so the next time the screen opens,
        // restoreCoupons rebuilds the same list, selection and paging position without a request.
        // The saved list is the adapter's own list object.
        RidingCouponListInfo.selectedPosition = position;
        RidingCouponListInfo.rcList = couponAdapter.getCoupons();
        RidingCouponListInfo.currentOffset = offset;
        RidingCouponListInfo.currentCount = loadedCount;
        RidingCouponListInfo.totalCount = totalCount;

        EventBus.getDefault().post(new EventMessage("ridingCouponInfo", model));
        finishWithAnimation();
      }

    });
  }

  @Override
  public void loadData() {
    // The presenter must exist before restoreCoupons can request, and initPresenters needs it too:
    // checkNotNull throws NullPointerException if this has not run first.
    presenter = new RidingCouponPresenter(this, this);
    restoreCoupons();
  }

  @Override
  public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
    presenters.add(new WeakReference<BasePresenter>(Preconditions.checkNotNull(presenter)));
  }

  @Override
  public void setClickListener(View view) {
    switch (view.getId()) {
      case R.id.left_button:
        finishWithAnimation();
        break;
      case R.id.right_text_button:
        //骑行优惠券使用说明
        Bundle bundle = new Bundle();
        bundle.putString("browserUrl", "http://www.ridingapp.example/couponExplain.html");
        bundle.putString("browserTitle", getString(R.string.riding_coupon_explain));
        openActivity(BrowserActivity.class, bundle);
        break;
    }
  }

  @Override
  public void initClickViews(List<View> views) {
    views.addAll(Lists.newArrayList(
        leftButton,
        rightTextButton));
  }

  @Override
  public void isActive() {
    ToastUtils.show(getString(R.string.not_network));
    showNetworkError();
  }

  @Override
  public void showMessage(Object... params) {
    // Takes the message text from the second argument, so callers must pass at least two values,
    // the second a String.
    ToastUtils.show((String) params[1]);
    showNetworkError();
  }

  @Override
  public void detach() {
    ReloginDialog.createReloginDialog(this).show();
  }

  @Override
  public void showData(ListModel<RidingCouponModel> listModel) {
    rcStateView.setVisibility(View.GONE);
    rcList.setVisibility(View.VISIBLE);
    // Counts add up across pages, while totalCount is replaced by each reply, so a changed server
    // total takes effect on the next scroll.
    loadedCount += listModel.getThisCount();
    totalCount = listModel.getTotalCount();
    couponAdapter.addCoupons(listModel.getList());
    FooterHelper.setFooterState(this, rcList, 0, RecyclerViewFooter.FooterState.Normal, null);
  }

  @Override
  public void showEmptyView() {
    rcStateView.setState(StateView.ViewState.STATE_EMPTY);
    rcStateView.setIconClickListener(new StateView.IconClickListener() {
      @Override
      public void onIconClick() {
        // Tapping the empty icon repeats the request at the current offset.
        requestCoupons();
      }
    });
  }

  private void requestCoupons() {
    // The presenter receives the page start, page size and amount; replies arrive through the
    // ListView callbacks.
    presenter.onEvent(offset, PAGE_SIZE, couponAmount, 1);
  }

  private void restoreCoupons() {
    // A saved non-empty list is copied into the new adapter and the paging counters resume from
    // it, so load-more continues after the saved rows; otherwise the first page is requested with
    // offset 0.
    if (RidingCouponListInfo.rcList != null && RidingCouponListInfo.rcList.size() > 0) {
      rcStateView.setVisibility(View.GONE);
      rcList.setVisibility(View.VISIBLE);
      couponAdapter.addCoupons(RidingCouponListInfo.rcList);
      couponAdapter.setSelectedPosition(RidingCouponListInfo.selectedPosition);
      // Scrolls so the previously selected coupon is on screen.
      rcList.scrollToPosition(RidingCouponListInfo.selectedPosition);
      offset = RidingCouponListInfo.currentOffset;
      loadedCount = RidingCouponListInfo.currentCount;
      totalCount = RidingCouponListInfo.totalCount;
    } else {
      requestCoupons();
    }
  }

  private void showNetworkError() {
    // The list, not the state view, is shown so that the error footer and its retry are visible,
    // even when no rows are loaded yet.
    rcStateView.setVisibility(View.GONE);
    rcList.setVisibility(View.VISIBLE);
    FooterHelper.setFooterState(this, rcList, CanUseRidingCouponActivity.PAGE_SIZE, RecyclerViewFooter.FooterState.NetWorkError, new ClickListener() {
      @Override
      public void onViewClick(View v) {
        // Retry repeats the last request at the unchanged offset, so no page is skipped.
        FooterHelper.setFooterState(CanUseRidingCouponActivity.this, rcList, CanUseRidingCouponActivity.PAGE_SIZE, RecyclerViewFooter.FooterState.Loading, null);
        requestCoupons();
      }
    });
  }
}
