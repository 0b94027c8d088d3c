/*
 * Shows a paged list of dynamic messages, ten rows per request, and appends each page that the
 * presenter returns. initListeners creates the presenter, initViews sets up the state view,
 * adapter and scroll listener, and lazyLoad asks for the first page at offset 0. lazyLoad, the
 * scroll listener and every retry tap call the presenter, so all of them need initListeners to
 * have run first. showData keeps totalCount and loadedCount current, and the scroll listener uses
 * them to pick the next offset or to show the end footer. Failures switch the footer to a retry
 * state, and an empty first page switches the state view to an empty state. Tapping either one
 * repeats the request at currentOffset.
 */
package com.ixnotia.app.message.fragment;

import android.os.Bundle;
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
import com.ixnotia.app.common.utils.NetworkUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.FooterHelper;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.OnLoadMoreListener;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.ixnotia.app.message.adapter.DynamicMessageAdapter;
import com.ixnotia.app.message.model.DynamicMessageModel;
import com.ixnotia.app.message.presenter.DynamicMessagePresenter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 个人中心动态
 */
public class DynamicMessageFragment extends BaseFragment implements ListContract.ListView<DynamicMessageModel> {
    /**
     * Set from the layout by DynamicMessageFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.message_center_list)
    RecyclerView messageCenterList;
    @BindView(R.id.message_center_state_view)
    StateView messageCenterStateView;
    /**
     * Created in initListeners. lazyLoad, the scroll listener and every retry tap send their
     * requests through it.
     */
    private ListContract.ListPresenter presenter;
    private DynamicMessageAdapter adapter;
    private HeaderFooterAdapter wrapperAdapter;
    /**
     * Offset of the latest page request. It starts at 0, so lazyLoad fetches the first page, and
     * the error and empty-state retries repeat whatever offset it holds.
     */
    private int currentOffset;
    /**
     * Total row count reported by the server, replaced on each page. It is 0 until the first page
     * arrives, so reaching the bottom before then takes the TheEnd branch and sends no request.
     */
    private int totalCount;
    /**
     * Running sum of getThisCount over every page shown. It is compared with totalCount to decide
     * whether more pages remain; for example, with 25 rows in total, pages of 10, 10 and 5 bring
     * it to 25, and the next scroll shows TheEnd.
     */
    private int loadedCount;

    /**
     * Called each time the list reaches its bottom. It chooses between requesting the next page,
     * showing an offline retry footer and showing the end footer.
     */
    private OnLoadMoreListener scrollListener = new OnLoadMoreListener() {

        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // A page is already being loaded, so repeated bottom callbacks are ignored until
            // showData or an error changes the footer again.
            if (FooterHelper.getFooterState(messageCenterList) == RecyclerViewFooter.FooterState.Loading) return;
            // 到达列表底部,需要继续加载，判断一下是否已经加载完
            if (loadedCount < totalCount) {
                // Without a network the offset is left unchanged and only the retry footer is
                // shown. Tapping it requests the page after the rows loaded so far.
                if (!NetworkUtils.isConnected(context)) {
                    FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // loadedCount is read when the footer is tapped, so rows that arrived
                            // in the meantime are not requested again.
                            currentOffset = loadedCount;
                            presenter.onEvent(currentOffset, 10);
                            FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.Loading, null);
                        }
                    });
                    return;
                }

                // The next page starts after the rows loaded so far (a failed page is asked for
                // again). For example, after the first page it is 10, and after the second 20.
                currentOffset = loadedCount;

                FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 10, RecyclerViewFooter.FooterState.Loading, null);
                //加载数据
                presenter.onEvent(currentOffset, 10);
            } else {
                // Every reported row is loaded, or totalCount is still 0, so the end footer is
                // shown and no request is made.
                FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 10, RecyclerViewFooter.FooterState.TheEnd, null);

            }
        }
    };

    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments from it.
     */
    public static DynamicMessageFragment newInstance() {
        Bundle bundle = new Bundle();
        DynamicMessageFragment fragment = new DynamicMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        messageCenterStateView.setEmptyIcon(R.mipmap.trade_details_empty_icon).setEmptyText(getString(R.string.no_dynamic)).initViews();
        // The state view starts in its loading state and the list stays hidden until showData or
        // showNetworkRetry makes the list visible.
        messageCenterStateView.setState(StateView.ViewState.STATE_LOADING);
        messageCenterStateView.setVisibility(View.VISIBLE);
        messageCenterList.setVisibility(View.GONE);
        adapter = new DynamicMessageAdapter(context);
        // The message adapter is wrapped so the list can carry a footer, which FooterHelper then
        // changes through messageCenterList.
        wrapperAdapter = new HeaderFooterAdapter(adapter);

        messageCenterList.setLayoutManager(new LinearLayoutManager(context));
        messageCenterList.setAdapter(wrapperAdapter);
        messageCenterList.addOnScrollListener(scrollListener);
    }

    @Override
    protected void onVisibleAgain() {

    }

    @Override
    protected void onInvisible() {

    }


    @Override
    protected void lazyLoad() {
        // First request: ten rows at currentOffset, which is 0 on a new fragment.
        presenter.onEvent(currentOffset, 10);
    }


    @Override
    public void initClickViews(List<View> clickViews) {
    }

    @Override
    public void initListeners() {
        // The fragment is passed in as the presenter's view, so the presenter's results come back
        // through the ListView methods below.
        presenter = new DynamicMessagePresenter(this, context);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // The base class gets only a weak reference; the presenter field holds the strong one.
        presenters.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void isActive() {
        // Shows the not-network toast, then puts the retry footer under the list.
        ToastUtils.show(getString(R.string.not_network));
        showNetworkRetry();

    }

    @Override
    public void showData(ListModel<DynamicMessageModel> listModel) {
        // totalCount is replaced while loadedCount is summed; for example, pages of 10 and 7 rows
        // leave loadedCount at 17, and the latest server total is the one compared.
        totalCount = listModel.getTotalCount();
        // The first data hides the loading or empty state view and shows the list.
        messageCenterStateView.setVisibility(View.GONE);
        messageCenterList.setVisibility(View.VISIBLE);
        adapter.addMessages(listModel.getList());
        loadedCount += listModel.getThisCount();
        // Setting the footer to Normal also clears Loading, so the scroll listener can request the
        // next page.
        FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showMessage(Object... params) {
        // Only params[1] is read and it is cast to String, so fewer than two params or a
        // non-String second value throws. SystemMessagePresenter, for example, passes 3 and then
        // its text.
        ToastUtils.show((String) params[1]);
        showNetworkRetry();
    }

    @Override
    public void showEmptyView() {
        // Reached from the presenter only for an empty page at offset 0. Tapping the icon repeats
        // the request at currentOffset and shows loading while it runs.
        messageCenterStateView.setState(StateView.ViewState.STATE_EMPTY);
        messageCenterStateView.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                presenter.onEvent(currentOffset, 10);
                messageCenterStateView.setState(StateView.ViewState.STATE_LOADING);
            }
        });
    }

    @Override
    public void detach() {
        // Builds a relogin dialog from context and shows it.
        ReloginDialog.createReloginDialog(context).show();
    }

    /**
     * Shared by isActive and showMessage. It makes the list visible and sets a NetWorkError
     * footer; tapping it resends the request at currentOffset, without advancing the offset, and
     * shows Loading.
     */
    private void showNetworkRetry() {
        messageCenterStateView.setVisibility(View.GONE);
        messageCenterList.setVisibility(View.VISIBLE);
        FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ClickListener() {
            @Override
            public void onViewClick(View v) {
                presenter.onEvent(currentOffset, 10);
                FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the message_center_list and message_center_state_view ids bound
        // above.
        return R.layout.message_fragment_dynamic;
    }

}
