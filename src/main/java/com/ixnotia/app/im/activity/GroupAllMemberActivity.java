/*
 * Pages through a group's members into a five-column grid, with a footer that shows the loading
 * state. loadData asks for the first page at offset 0. Each showData appends the page, adds its
 * count to loadedCount and stores the total. The scroll listener asks for the next page while
 * loadedCount is below the total. On no network or a presenter message, the footer shows an error,
 * and tapping it asks again for the same offset.
 */
package com.ixnotia.app.im.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.ListContract;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.model.UserModel;
import com.ixnotia.app.common.utils.NetworkUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.ExStaggeredGridLayoutManager;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.FooterHelper;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterSpanLookup;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.OnLoadMoreListener;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.ixnotia.app.im.adapter.ConversationDetailAdapter;
import com.ixnotia.app.im.presenter.GroupMemberListPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

public class GroupAllMemberActivity extends BaseActivity implements ListContract.ListView<UserModel> {
  @BindView(R.id.left_button)
  ImageButton leftButton;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.message_center_list)
  RecyclerView messageCenterList;
  @BindView(R.id.message_center_state_view)
  StateView messageCenterStateView;
  private String targetId;//target id
  /**
   * With 120 members, pages are requested at offsets 0, 50 and 100; after the third page
   * loadedCount is 120, so the next scroll sets the footer to TheEnd.
   */
  private int pageSize = 50;
  private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
    @Override
    public void onLoadMore(View view) {
      super.onLoadMore(view);
      // Ignores scroll events while a page is loading or waiting for retry, so one page is not
      // requested twice or skipped.
      if (FooterHelper.getFooterState(messageCenterList) == RecyclerViewFooter.FooterState.Loading
          || FooterHelper.getFooterState(messageCenterList) == RecyclerViewFooter.FooterState.NetWorkError) {
        return;
      }
      if (loadedCount < totalCount) {
        // The offset is advanced before the network check, so a retry from the error footer asks
        // for this new page and does not repeat the previous one.
        currentOffset += pageSize;
        if (!NetworkUtils.isConnected(context)) {
          showRetryState();
          return;
        }
        FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 10, RecyclerViewFooter.FooterState.Loading, null);
        presenter.onEvent(currentOffset, pageSize, targetId);
      } else {
        FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
      }
    }
  };
  private int totalCount;
  private int loadedCount;
  /**
   * The offset of the last page requested; the first request and retries read it directly.
   */
  private int currentOffset;
  private ConversationDetailAdapter adapter;

  private GroupMemberListPresenter presenter;

  @Override
  public void isActive() {
    ToastUtils.show(getString(R.string.not_network));
    showRetryState();
  }

  @Override
  public void showData(ListModel<UserModel> object) {
    // The title shows the total member count from each response.
    totalCount = object.getTotalCount();
    tvTitle.setText(getString(R.string.group_all_member, totalCount));

    messageCenterStateView.setVisibility(View.GONE);
    messageCenterList.setVisibility(View.VISIBLE);

    adapter.addUsers(object.getList());
    // The count comes from the response's own thisCount, not from the size of the list that was
    // added.
    loadedCount += object.getThisCount();
    // Returning the footer to Normal lets the next scroll request more.
    FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.Normal, null);
  }

  @Override
  public void showMessage(Object... object) {
    // Expects a String as the second argument and shows the retry footer after the toast.
    ToastUtils.show((String) object[1]);
    showRetryState();
  }

  @Override
  public void showEmptyView() {
    messageCenterStateView.setState(StateView.ViewState.STATE_EMPTY);
    messageCenterStateView.setIconClickListener(new StateView.IconClickListener() {
      @Override
      public void onIconClick() {
        // Retries the current offset and switches the state view to its loading look.
        presenter.onEvent(currentOffset, pageSize, targetId);
        messageCenterStateView.setState(StateView.ViewState.STATE_LOADING);
      }
    });
  }


  @Override
  public void detach() {
    ReloginDialog.createReloginDialog(context).show();
  }

  @Override
  public void initViews() {
    // Only the state view is visible until the first showData hides it and shows the list.
    messageCenterStateView.setEmptyIcon(R.mipmap.message_empty_icon).setEmptyText(getString(R.string.message_empty)).initViews();
    messageCenterStateView.setState(StateView.ViewState.STATE_LOADING);
    messageCenterStateView.setVisibility(View.VISIBLE);
    messageCenterList.setVisibility(View.GONE);
    adapter = new ConversationDetailAdapter(context);

    HeaderFooterAdapter wrapperAdapter = new HeaderFooterAdapter(adapter);
    // The span lookup is built from the header/footer wrapper with the same span count of 5 as the
    // layout manager.
    final ExStaggeredGridLayoutManager layoutManager = new ExStaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
    layoutManager.setSpanSizeLookup(new HeaderFooterSpanLookup(wrapperAdapter, 5));
    messageCenterList.setLayoutManager(layoutManager);
    messageCenterList.setAdapter(wrapperAdapter);
    //set loadMoreListener
    messageCenterList.addOnScrollListener(loadMoreListener);
  }

  @Override
  public void handleIntentExtras(Bundle extras) {
    targetId = extras.getString("targetId");
  }

  @Override
  public void loadData() {
    presenter = new GroupMemberListPresenter(this, this);
    // currentOffset is still 0 here, so the first page is requested.
    presenter.onEvent(currentOffset, pageSize, targetId);
  }

  @Override
  public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
    // Wraps the presenter as it is at call time; it stays null unless loadData has already run.
    presenters.add(new WeakReference(presenter));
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
  public void initClickViews(List<View> views) {
    views.addAll(Lists.newArrayList(leftButton));
  }

  private void showRetryState() {
    // The list is made visible even when no page has loaded yet, so the error footer can be seen
    // and tapped.
    messageCenterStateView.setVisibility(View.GONE);
    messageCenterList.setVisibility(View.VISIBLE);
    FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ClickListener() {
      @Override
      public void onViewClick(final View v) {
        // A tap asks again for the unchanged currentOffset and shows Loading, which the scroll
        // listener treats as busy.
        presenter.onEvent(currentOffset, pageSize, targetId);
        FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.Loading, null);
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_group_all_member;
  }
}
