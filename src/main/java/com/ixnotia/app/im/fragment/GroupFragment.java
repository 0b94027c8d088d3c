/*
 * Shows the user's groups as a paged list with pull-to-refresh, fetching ten rows per request
 * through GroupListPresenter, which reports back through the ListView methods with a page, an
 * empty result, an offline signal or a message. offset, totalCount and loadedCount are shared by
 * the scroll listener, reload and the retry handlers. reload zeroes them and asks from offset 0,
 * and each page adds its row count to loadedCount. Scrolling asks for the next page at offset
 * loadedCount until it reaches the reported total. An "updateContacts" EventBus message, a swipe
 * or the first lazy load each clear the list and start again.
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
import com.ixnotia.app.common.utils.NetworkUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.FooterHelper;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.OnLoadMoreListener;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.ixnotia.app.im.adapter.GroupContactAdapter;
import com.ixnotia.app.im.model.GroupInfoModel;
import com.ixnotia.app.im.presenter.GroupListPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ListContract.ListView<GroupInfoModel> {

    @BindView(R.id.list_recycler_view)
    RecyclerView messageCenterList;
    @BindView(R.id.list_state_view)
    StateView messageCenterStateView;
    @BindView(R.id.list_refresh)
    SwipeRefreshLayout listRefresh;

    private GroupContactAdapter adapter;
    private ListContract.ListPresenter presenter;
    private int offset;
    private int totalCount;
    private int loadedCount;

    /**
     * A Loading footer marks a page still in flight, so the listener returns without asking again.
     * Example: totalCount 23 and loadedCount 20 give offset 20 and a request for up to ten rows;
     * after the last three arrive loadedCount is 23, and the next scroll shows the end footer.
     */
    private OnLoadMoreListener loadMoreListener=new OnLoadMoreListener(){
        @Override
        public void onLoadMore(View loadMoreView) {
            super.onLoadMore(loadMoreView);
            if (FooterHelper.getFooterState(messageCenterList) == RecyclerViewFooter.FooterState.Loading) {
                return;
            }
            // Before any page arrives totalCount is 0, so this test fails and the end footer
            // appears.
            if (loadedCount < totalCount) {
                if (!NetworkUtils.isConnected(context)) {
                    showNetworkError();
                    // When offline, showNetworkError puts up an error footer, and the footer is
                    // then set again with a retry that first moves offset to loadedCount, so the
                    // retry asks for the page after the rows already shown.
                    FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.NetWorkError,
                            new ClickListener() {
                                @Override
                                public void onViewClick(View view) {
                                    offset = loadedCount;
                                    presenter.onEvent(offset, 10);
                                    FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.Loading, null);
                                }
                            });
                    return;
                }
                // offset moves here only when the device is connected; on the offline path it is
                // moved inside the retry instead.
                offset = loadedCount;
                FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 10, RecyclerViewFooter.FooterState.Loading, null);
                presenter.onEvent(offset, 10);
            } else {
                FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }
    };

    public static GroupFragment newInstance() {
        Bundle args = new Bundle();

        GroupFragment fragment = new GroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Registering here lets updateList receive messages posted on the default bus from this
        // point on.
        EventBus.getDefault().register(this);

        messageCenterStateView.setEmptyIcon(R.mipmap.trade_details_empty_icon).
                setEmptyText(getString(R.string.empty_group)).
                initViews();
        // The loading state stays up and the list stays hidden until showData or showEmptyView
        // swaps them.
        messageCenterStateView.setState(StateView.ViewState.STATE_LOADING);
        messageCenterStateView.setVisibility(View.VISIBLE);
        messageCenterList.setVisibility(View.GONE);

        listRefresh.setColorSchemeResources(R.color.app_main_color);

        adapter = new GroupContactAdapter(context);
        HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(adapter);
        messageCenterList.setLayoutManager(new LinearLayoutManager(context));
        messageCenterList.setAdapter(headerFooterAdapter);
        messageCenterList.addOnScrollListener(loadMoreListener);

        listRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void lazyLoad() {
        // The first lazy load goes through reload, so it starts from an emptied adapter and offset
        // 0.
        reload();
    }

    @Override
    protected void onVisibleAgain() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Clears the adapter and zeroes the counters before asking for offset 0, because showData
     * appends groups and adds to loadedCount instead of replacing them.
     */
    private void reload() {
        adapter.clear();
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        presenter.onEvent(offset, 10);
    }

    @Override
    public void initListeners() {
        // Until this runs presenter is null, yet reload, the scroll listener and every retry
        // handler call it.
        presenter = new GroupListPresenter(this, context);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> weakReferenceList) {
        // The base class gets only a weak reference, so this list on its own does not keep the
        // presenter reachable.
        weakReferenceList.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    public void isActive() {
        // Offline callback: a toast, then showNetworkError, which also stops the refresh spinner.
        ToastUtils.show(getString(R.string.not_network));
        showNetworkError();
    }

    @Override
    public void showData(ListModel<GroupInfoModel> listModel) {
        listRefresh.setRefreshing(false);
        // totalCount is replaced by each page's total while loadedCount grows by getThisCount; the
        // scroll listener compares the two to decide whether to page on.
        totalCount = listModel.getTotalCount();
        messageCenterStateView.setVisibility(View.GONE);
        messageCenterList.setVisibility(View.VISIBLE);
        adapter.addGroups(listModel.getList());
        loadedCount+=listModel.getThisCount();
        FooterHelper.setFooterState((BaseActivity) context, messageCenterList,0, RecyclerViewFooter.FooterState.Normal,null);
    }

    @Override
    public void showMessage(Object... params) {
        // params needs at least two entries with a String at index 1 for the toast; otherwise the
        // index access or the cast throws.
        ToastUtils.show((String) params[1]);
        showNetworkError();
    }

    @Override
    public void showEmptyView() {
        listRefresh.setRefreshing(false);
        messageCenterList.setVisibility(View.GONE);
        messageCenterStateView.setVisibility(View.VISIBLE);
        messageCenterStateView.setState(StateView.ViewState.STATE_EMPTY);
        // Tapping the empty icon re-requests at the current offset, which is 0 after reload, and
        // returns the state view to loading.
        messageCenterStateView.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                presenter.onEvent(offset, 10);
                messageCenterStateView.setState(StateView.ViewState.STATE_LOADING);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(EventMessage<String> message){
        // A null tag throws here, since equals is called on it; other tags are ignored.
        if (message.tag.equals("updateContacts")){
            reload();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void detach() {
        // Shows a relogin dialog built on the fragment's context each time detach is called.
        ReloginDialog.createReloginDialog(context).show();
    }

    @Override
    public void initClickViews(List<View> list) {

    }

    @Override
    public void onRefresh() {
        reload();
    }

    /**
     * Stops the spinner, hides the state view and shows the list with an error footer even if it
     * has no rows; tapping the footer asks again at the current offset and sets the footer to
     * Loading.
     */
    private void showNetworkError() {
        ///隐藏状态View
        listRefresh.setRefreshing(false);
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
