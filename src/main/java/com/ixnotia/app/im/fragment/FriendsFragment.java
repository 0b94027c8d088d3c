/*
 * Shows the user's friends as a paged list with pull-to-refresh, asking FriendListPresenter for
 * ten rows per request and reacting as the presenter calls back with a page, an empty result, an
 * offline signal or a message. reload clears the adapter and counters and asks for offset 0. The
 * scroll listener asks for the next page at offset loadedCount until loadedCount reaches the
 * totalCount last reported by showData. The footer state doubles as a guard: while it reads
 * Loading, further scroll events request nothing. An "updateContacts" message on the default
 * EventBus, a swipe, or the first lazy load each restart paging from offset 0.
 */
package com.ixnotia.app.im.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BaseFragment;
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
import com.ixnotia.app.im.presenter.FriendListPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ListContract.ListView<UserModel> {


    @BindView(R.id.list_recycler_view)
    RecyclerView messageCenterList;
    @BindView(R.id.list_state_view)
    StateView messageCenterStateView;
    @BindView(R.id.list_refresh)
    SwipeRefreshLayout listRefresh;
    ContactAdapter adapter;

    private FriendListPresenter presenter;
    private int offset;
    private int totalCount;
    private int loadedCount;

    /**
     * Pages forward on scroll. Example: with totalCount 25 and loadedCount 10, offset becomes 10
     * and rows from 10 on are requested; once showData has added the last five rows, loadedCount
     * is 25 and the next scroll only shows the end footer.
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(View loadMoreView) {
            super.onLoadMore(loadMoreView);
            // A Loading footer means a page request is still out, so returning here keeps one
            // scroll from sending the same page twice.
            if (FooterHelper.getFooterState(messageCenterList) == RecyclerViewFooter.FooterState.Loading) {
                return;
            }
            // totalCount stays 0 until the first showData, so a scroll before any page has arrived
            // falls through to the end footer.
            if (loadedCount < totalCount) {
                // Set before the network check, so the retry after an offline scroll asks for the
                // page after the loaded rows.
                offset = loadedCount;
                if (!NetworkUtils.isConnected(context)) {
                    showNetworkError();
                    return;
                }
                FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 10, RecyclerViewFooter.FooterState.Loading, null);
                presenter.onEvent(offset, 10);
            } else {
                FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }
    };

    public static FriendsFragment newInstance() {
        Bundle args = new Bundle();

        FriendsFragment fragment = new FriendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Registering here lets updateList receive messages posted on the default bus from this
        // point on.
        EventBus.getDefault().register(this);

        messageCenterStateView.setEmptyIcon(R.mipmap.trade_details_empty_icon).
                setEmptyText(getString(R.string.empty_friends)).
                initViews();
        // Until a page or an empty result arrives, the state view shows loading and the list stays
        // hidden; showData and showEmptyView swap the two.
        messageCenterStateView.setState(StateView.ViewState.STATE_LOADING);
        messageCenterStateView.setVisibility(View.VISIBLE);
        messageCenterList.setVisibility(View.GONE);

        listRefresh.setColorSchemeResources(R.color.app_main_color);

        adapter = new ContactAdapter(context, 433);
        HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(adapter);
        messageCenterList.setLayoutManager(new LinearLayoutManager(context));
        messageCenterList.setAdapter(headerFooterAdapter);
        messageCenterList.addOnScrollListener(loadMoreListener);

        listRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void lazyLoad() {
        // The first load: the first page, from offset 0.
        reload();
        listRefresh.setRefreshing(true);
    }


    @Override
    protected void onVisibleAgain() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void initListeners() {
        // Creates the presenter that reload, the scroll listener and the retry handlers all call;
        // until this runs presenter is null and any of those calls would throw.
        presenter = new FriendListPresenter(this, context);
    }

    /**
     * Restarts paging: the adapter is emptied and all three counters zeroed before the request,
     * because showData appends rows and adds to loadedCount rather than replacing them.
     */
    private void reload() {
        adapter.clear();
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        presenter.onEvent(offset, 10);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> weakReferenceList) {
        // Passes the presenter to the base class only through a weak reference, so this list on
        // its own does not keep the presenter reachable.
        weakReferenceList.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    public void isActive() {
        // Answers the presenter's offline callback by stopping the refresh spinner, showing a
        // toast and putting up the retry footer through showNetworkError.
        listRefresh.setRefreshing(false);
        ToastUtils.show(getString(R.string.not_network));
        showNetworkError();
    }

    @Override
    public void showData(ListModel<UserModel> listModel) {
        listRefresh.setRefreshing(false);
        // totalCount is overwritten with each page's total, while loadedCount adds getThisCount;
        // the scroll listener compares the two to decide whether another page exists.
        totalCount = listModel.getTotalCount();
        messageCenterStateView.setVisibility(View.GONE);
        messageCenterList.setVisibility(View.VISIBLE);
        adapter.addUsers(listModel.getList());
        loadedCount += listModel.getThisCount();
        FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showMessage(Object... params) {
        listRefresh.setRefreshing(false);
        // params needs at least two entries with a String at index 1, which becomes the toast
        // text; fewer entries throw ArrayIndexOutOfBoundsException and another type throws
        // ClassCastException.
        ToastUtils.show((String) params[1]);
        showNetworkError();
    }

    @Override
    public void showEmptyView() {
        listRefresh.setRefreshing(false);
        messageCenterList.setVisibility(View.GONE);
        messageCenterStateView.setVisibility(View.VISIBLE);
        messageCenterStateView.setState(StateView.ViewState.STATE_EMPTY);
        // Tapping the empty icon asks again at the current offset, which is 0 after a reload, and
        // puts the state view back to loading.
        messageCenterStateView.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                presenter.onEvent(offset, 10);
                messageCenterStateView.setState(StateView.ViewState.STATE_LOADING);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(EventMessage<String> message) {
        // tag must not be null, since equals is called on it; any tag other than "updateContacts"
        // is ignored.
        if (message.tag.equals("updateContacts")) {
            reload();
        }
    }

    @Override
    public void initClickViews(List<View> viewList) {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void detach() {
        // Shows a relogin dialog built on the fragment's context each time detach is called.
        ReloginDialog.createReloginDialog(context).show();
    }

    @Override
    public void onRefresh() {
        reload();
    }

    /**
     * Hides the state view and shows the list with an error footer even when no rows are loaded;
     * tapping the footer retries at the current offset and switches the footer to Loading. The
     * refresh spinner is not stopped here, so isActive and showMessage stop it before calling
     * this.
     */
    private void showNetworkError() {
        ///隐藏状态View
        messageCenterStateView.setVisibility(View.GONE);
        messageCenterList.setVisibility(View.VISIBLE);
        FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.NetWorkError,
                new ClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        presenter.onEvent(offset, 10);
                        FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.Loading, null);
                    }
                });
    }
}
