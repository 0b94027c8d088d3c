/*
 * Shows a paged list of system messages, ten rows per request, with the next offset taken from
 * loadedCount and totalCount deciding when the end footer appears. During view setup it first
 * posts two EventBus events, tagged cancelNotifi and updateMessageButton, and then builds the
 * state view, adapter and scroll listener. initListeners creates SystemMessagePresenter. lazyLoad,
 * the scroll listener and the retry taps all call it, and its results come back through showData,
 * showEmptyView and showMessage. Errors show a retry footer under the list; an empty first page
 * shows the empty state, whose icon retries when tapped.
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
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.NetworkUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.FooterHelper;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.OnLoadMoreListener;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.ixnotia.app.message.adapter.SystemMessageAdapter;
import com.ixnotia.app.message.model.SystemMessageModel;
import com.ixnotia.app.message.presenter.SystemMessagePresenter;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 个人中心系统消息
 */
public class SystemMessageFragment extends BaseFragment implements ListContract.ListView<SystemMessageModel> {

    /**
     * Set from the layout by SystemMessageFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.message_center_list)
    RecyclerView messageCenterList;
    @BindView(R.id.message_center_state_view)
    StateView messageCenterStateView;
    private SystemMessageAdapter adapter;
    /**
     * Typed as SystemMessagePresenter. It is created in initListeners, and every request goes
     * through it.
     */
    private SystemMessagePresenter presenter;
    /**
     * Offset of the latest page request. It is 0 at start, and the error and empty-state retries
     * repeat it unchanged.
     */
    private int currentOffset;
    /**
     * Latest total reported by the server. While it is 0, reaching the bottom shows TheEnd and
     * requests nothing.
     */
    private int totalCount;
    /**
     * Running sum of getThisCount, which is also where the next page starts. For example, after
     * two pages of 10 it is 20, so the third request uses offset 20.
     */
    private int loadedCount;
    /**
     * Wraps adapter so FooterHelper can show loading, error and end footers below the rows.
     */
    private HeaderFooterAdapter wrapperAdapter;

    /**
     * Called each time the list reaches its bottom. It chooses between the next page, an offline
     * retry footer and the end footer.
     */
    private OnLoadMoreListener scrollListener = new OnLoadMoreListener() {

        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // A page is already loading, so bottom callbacks are ignored until showData or an
            // error resets the footer.
            if (FooterHelper.getFooterState(messageCenterList) == RecyclerViewFooter.FooterState.Loading) return;
            // 到达列表底部,需要继续加载，判断一下是否已经加载完
            if (loadedCount < totalCount) {
                // When offline the offset is not advanced until the retry footer is tapped.
                if (!NetworkUtils.isConnected(context)) {
                    FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // loadedCount is read when the footer is tapped, so rows that arrived
                            // in the meantime are not requested twice.
                            currentOffset = loadedCount;
                            presenter.onEvent(currentOffset, 10);
                            FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.Loading, null);
                        }
                    });
                    return;
                }

                // The next page starts after the rows loaded so far (a failed page is asked for
                // again). For example, 0 becomes 10, then 10 becomes 20.
                currentOffset = loadedCount;

                FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 10, RecyclerViewFooter.FooterState.Loading, null);
                //加载数据
                presenter.onEvent(currentOffset, 10);
            } else {
                // loadedCount has reached totalCount, so the end footer is shown and no request is
                // made.
                FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 10, RecyclerViewFooter.FooterState.TheEnd, null);

            }
        }

    };

    /**
     * Attaches an empty bundle; this class reads no arguments from it.
     */
    public static SystemMessageFragment newInstance() {
        Bundle bundle = new Bundle();
        SystemMessageFragment fragment = new SystemMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        //去除消息推送通知
        try {
            // Both events go to any subscriber on the default bus. If posting throws, the
            // exception is printed and the view setup below still runs.
            EventBus.getDefault().post(new EventMessage<>("cancelNotifi", 505050));
            EventBus.getDefault().post(new EventMessage<>("updateMessageButton", "0,0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        messageCenterStateView.setEmptyIcon(R.mipmap.message_empty_icon).setEmptyText(getString(R.string.message_empty)).initViews();
        // Loading is shown and the list is hidden until data, an empty result or an error arrives.
        messageCenterStateView.setState(StateView.ViewState.STATE_LOADING);
        messageCenterStateView.setVisibility(View.VISIBLE);
        messageCenterList.setVisibility(View.GONE);
        // context is cast to BaseActivity here and in every FooterHelper call, so this fragment
        // needs a BaseActivity as its context.
        adapter = new SystemMessageAdapter(((BaseActivity) context));
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        messageCenterList.setLayoutManager(new LinearLayoutManager(context));
        messageCenterList.setAdapter(wrapperAdapter);
        messageCenterList.addOnScrollListener(scrollListener);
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
        // The fragment is the presenter's view and receives its results.
        presenter = new SystemMessagePresenter(this, context);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // Only a weak reference is added to the base list; the presenter field keeps the presenter
        // reachable.
        presenters.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    public void isActive() {
        // Shows the toast first, then the retry footer under the list.
        ToastUtils.show(getString(R.string.not_network));
        showNetworkRetry();
    }

    @Override
    public void showData(ListModel<SystemMessageModel> listModel) {
        // totalCount is overwritten while loadedCount accumulates. For example, pages of 10 and 4
        // out of 14 bring loadedCount to 14, and the next bottom scroll shows TheEnd.
        totalCount = listModel.getTotalCount();
        messageCenterStateView.setVisibility(View.GONE);
        messageCenterList.setVisibility(View.VISIBLE);
        adapter.addMessages(listModel.getList());
        loadedCount += listModel.getThisCount();
        // Setting the footer to Normal clears Loading, which lets the scroll listener fetch again.
        FooterHelper.setFooterState((BaseActivity) context, messageCenterList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showMessage(Object... params) {
        // Reads only params[1], cast to String. SystemMessagePresenter sends 3 and then its text,
        // and fewer than two params or a non-String second value throws.
        ToastUtils.show((String) params[1]);
        showNetworkRetry();
    }

    @Override
    public void showEmptyView() {
        // Unlike showData, this hides the list and shows the state view in its empty state.
        messageCenterList.setVisibility(View.GONE);
        messageCenterStateView.setVisibility(View.VISIBLE);
        messageCenterStateView.setState(StateView.ViewState.STATE_EMPTY);
        messageCenterStateView.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {

                // Repeats the request at currentOffset, which is 0 when SystemMessagePresenter
                // reports an empty first page.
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
     * Used by isActive and showMessage. Tapping the footer resends the request at currentOffset
     * without advancing it and shows Loading.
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
        // This layout must contain the list and state view ids bound above.
        return R.layout.message_fragment_system;
    }

    @Override
    protected void onVisibleAgain() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onViewClick(View view) {

    }

}
