package com.ixnotia.app.im.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.ListContract;
import com.ixnotia.app.base.ListModel;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.model.UserModel;
import com.ixnotia.app.common.utils.NetworkUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.FooterHelper;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.OnLoadMoreListener;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.ixnotia.app.im.adapter.ContactAdapter;
import com.ixnotia.app.im.presenter.BlacklistPresenter;
import com.ixnotia.app.im.presenter.FriendRelationPresenter;
import com.ixnotia.app.im.settings.SwitchSettingContract;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 黑名单管理
 */

public class BlackListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ListContract.ListView<UserModel>, SwitchSettingContract.SwitchSettingView {

    /**
     * Views are filled by BlackListActivity_ViewBinding from the activity's layout.
     */
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.message_center_list)
    RecyclerView messageCenterList;
    @BindView(R.id.message_center_state_view)
    StateView messageCenterStateView;
    @BindView(R.id.list_refresh)
    SwipeRefreshLayout listRefresh;
    /**
     * totalCount is the server total, loadedCount is the sum of rows received so far, and offset
     * is the start of the last page requested. They drive the load-more check below.
     */
    private int totalCount;
    private int loadedCount;
    private int offset;
    private ListContract.ListPresenter listPresenter;
    ContactAdapter adapter;
    private SwitchSettingContract.SwitchSettingPresenter actionPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void handleIntentExtras(Bundle bundle) {

    }

    @Override
    public void initViews() {
        // Registered so that update() receives "updateBlackList" posts on the main thread.
        EventBus.getDefault().register(this);
        tvTitle.setText(R.string.im_black_list);
        //初始化空状态View
        messageCenterStateView.setEmptyIcon(R.mipmap.trade_details_empty_icon).setEmptyText(getString(R.string.empty_black_list)).initViews();
        messageCenterStateView.setState(StateView.ViewState.STATE_LOADING);
        messageCenterStateView.setVisibility(View.VISIBLE);
        messageCenterList.setVisibility(View.GONE);
        listRefresh.setColorSchemeResources(R.color.app_main_color);
        adapter = new ContactAdapter(this, 387);
        HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(adapter);
        messageCenterList.setLayoutManager(new LinearLayoutManager(this));
        messageCenterList.setAdapter(headerFooterAdapter);
        messageCenterList.addOnScrollListener(loadMoreListener);
        listRefresh.setOnRefreshListener(this);
        // This listener uses actionPresenter, which loadData creates. A removal must not fire
        // before loadData has run.
        adapter.setOnBlackRemoveListener(new ContactAdapter.OnBlackRemoveListener() {
            @Override
            public void onItemRemove(int position) {
                // The callback's int goes to the friend-relation presenter as text, with false as
                // the blacklisted flag.
                actionPresenter.setBlacklisted(position + "", false);
            }
        });
    }

    @Override
    public void loadData() {
        // listPresenter must exist before the first request is issued from it.
        listPresenter = new BlacklistPresenter(this, this);
        // The page size is 10, matching the step offset takes in the load-more listener.
        listPresenter.onEvent(offset, 10);
        actionPresenter = new FriendRelationPresenter(this, this);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> elements) {
        // These fields are read at call time, so they are only tracked if this runs after loadData
        // has created both presenters.
        elements.add(new WeakReference(listPresenter));
        elements.add(new WeakReference(actionPresenter));
    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        // Only the back button is registered, and it is the one case handled in setClickListener.
        views.addAll(Lists.<View>newArrayList(leftButton));
    }

    @Override
    public void onRefresh() {
        reload();
    }

    /**
     * Starts the list over from the first page: showData appends rows and adds to loadedCount, so
     * the adapter and counters are reset first.
     */
    private void reload() {
        adapter.clear();
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        listPresenter.onEvent(offset, 10);
    }

    @Override
    public void onBlacklistRemoved(boolean unchecked) {
        reload();
        // 通知好友列表
        EventBus.getDefault().post(new EventMessage("updateContacts", ""));
    }

    @Override
    public void onBlacklistAdded(boolean checked) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessage<String> event) {
        // Only this tag reloads. The "updateContacts" message this class posts itself also reaches
        // here and is ignored.
        if (event.tag.equals("updateBlackList")) {
            reload();
        }
    }

    @Override
    public void isActive() {
        ToastUtils.show(getString(R.string.not_network));
        showNetworkError();
    }

    @Override
    public void showMessage(Object... objects) {
        // Callers must pass at least two arguments, and the second must be a String. Otherwise
        // this throws.
        ToastUtils.show((String) objects[1]);
        showNetworkError();
    }

    @Override
    public void detach() {
        listRefresh.setRefreshing(false);
        ReloginDialog.createReloginDialog(context).show();
    }

    @Override
    public void showEmptyView() {
        listRefresh.setRefreshing(false);
        messageCenterList.setVisibility(View.GONE);
        messageCenterStateView.setVisibility(View.VISIBLE);
        messageCenterStateView.setState(StateView.ViewState.STATE_EMPTY);
        // Tapping the empty icon retries the current page and switches the state view back to
        // loading.
        messageCenterStateView.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                listPresenter.onEvent(offset, 10);
                messageCenterStateView.setState(StateView.ViewState.STATE_LOADING);
            }
        });
    }

    @Override
    public void showData(ListModel<UserModel> objectListModel) {
        listRefresh.setRefreshing(false);
        // The total is overwritten on every page, while the loaded count accumulates. Example:
        // with a total of 25 and pages of 10, 10 and 5, loadedCount reaches 25 and the next scroll
        // shows TheEnd.
        totalCount = objectListModel.getTotalCount();
        messageCenterStateView.setVisibility(View.GONE);
        messageCenterList.setVisibility(View.VISIBLE);
        adapter.addUsers(objectListModel.getList());
        loadedCount += objectListModel.getThisCount();
        // Resetting the footer to Normal releases the Loading guard in the load-more listener.
        FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    private void showNetworkError() {
        listRefresh.setRefreshing(false);
        messageCenterStateView.setVisibility(View.GONE);
        messageCenterList.setVisibility(View.VISIBLE);
        // Tapping the error footer requests the current offset again and marks the footer Loading
        // until a result arrives.
        FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // A failed removal shows this footer too: no page failed then (the page at offset
                // is loaded), so the footer only goes back to Normal.
                if (loadedCount > offset) {
                    FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.Normal, null);
                    return;
                }
                listPresenter.onEvent(offset, 10);
                FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(View loadMoreView) {
            super.onLoadMore(loadMoreView);
            // While a page is in flight the footer stays Loading, so repeated scroll triggers send
            // no duplicate request.
            if (FooterHelper.getFooterState(messageCenterList) == RecyclerViewFooter.FooterState.Loading) {
                return;
            }
            if (loadedCount < totalCount) {
                // The next page starts after the rows loaded so far, set before the network check:
                // the error footer's retry and a later scroll ask for that page, neither skipping
                // a failed page nor repeating a loaded one.
                offset = loadedCount;
                if (!NetworkUtils.isConnected(context)) {
                    showNetworkError();
                } else {
                    // Loading is set before the request so the guard above applies to scrolls that
                    // arrive meanwhile.
                    FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 10, RecyclerViewFooter.FooterState.Loading, null);
                    listPresenter.onEvent(offset, 10);
                }
            } else {
                FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }
    };
}
