package com.ixnotia.app.wallet.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Preconditions;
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
import com.ixnotia.app.wallet.adapter.TradeDetailsAdapter;
import com.ixnotia.app.wallet.model.TradeDetailsModel;
import com.ixnotia.app.wallet.presenter.TradeDetailsPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TradeDetailsActivity extends BaseActivity implements ListContract.ListView<TradeDetailsModel> {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.trade_details_list)
    RecyclerView tradeDetailsList;
    @BindView(R.id.trade_details_state)
    StateView tradeDetailsState;

    /**
     * Created in loadData. The state-view icon, the scroll listener and the footer retry all go
     * through it.
     */
    private TradeDetailsPresenter detailsPresenter;
    /*
        分页
    */
    private int offset;
    /**
     * Set once in initViews. The scroll listener advances offset by a literal 10, so this value
     * and that step have to change together.
     */
    private int pageSize;
    //  已经加载的消息数量
    private int loadedCount;
    //  总数
    private int totalCount;
    /**
     * Wraps detailsAdapter so that FooterHelper has a footer row to change.
     */
    private HeaderFooterAdapter footerAdapter;
    /**
     * Holds the loaded records; showData only ever appends to it.
     */
    private TradeDetailsAdapter detailsAdapter;
    @Override
    public void initViews() {
//        移除通知栏的通知
        try {
            // A posting failure is printed and setup continues, so the list still initialises.
            EventBus.getDefault().post(new EventMessage("cancelNotifi",101010));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.trade_details);

        tradeDetailsList.setVisibility(View.GONE);
        tradeDetailsState.setVisibility(View.VISIBLE);
        tradeDetailsState
                .setEmptyIcon(R.mipmap.trade_details_empty_icon)
                .setEmptyText(getString(R.string.trade_details_empty))
                .initViews();
        // This loading state is the only thing visible before the first page; the list stays
        // hidden until showData or an error.
        tradeDetailsState.setState(StateView.ViewState.STATE_LOADING);
        tradeDetailsState.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                // The icon retries with the current offset, which is still 0 if the first page
                // never loaded.
                detailsPresenter.onEvent(offset, pageSize);
            }
        });


        pageSize = 10;
        tradeDetailsList.setLayoutManager(new LinearLayoutManager(context));
        detailsAdapter = new TradeDetailsAdapter(this);
        footerAdapter = new HeaderFooterAdapter(detailsAdapter);
        tradeDetailsList.setAdapter(footerAdapter);

        tradeDetailsList.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                super.onLoadMore(view);
                // Scrolls during an active request are ignored, so one page is never requested
                // twice at once.
                if (FooterHelper.getFooterState(tradeDetailsList) == RecyclerViewFooter.FooterState.Loading)
                    return;
                // For example, with a total of 25 and 20 loaded, offset moves from 10 to 20 and
                // the last 5 are requested. Once 25 are loaded, the footer shows the end.
                if (loadedCount < totalCount) {
                    // offset moves before the request, e.g. from 0 to 10, unless the footer shows
                    // the error of the page it points at: the footer retry and a later scroll send
                    // that same offset again.
                    if (FooterHelper.getFooterState(tradeDetailsList) != RecyclerViewFooter.FooterState.NetWorkError)
                        offset += 10;
                    // Offline, no request is sent and the footer shows the error. Because the
                    // footer now shows NetWorkError, the next scroll keeps the offset that was
                    // already advanced instead of skipping a page.
                    if (!NetworkUtils.isConnected(TradeDetailsActivity.this)){
                        showLoadError();
                        return;
                    }
                    FooterHelper.setFooterState(TradeDetailsActivity.this,tradeDetailsList, 10, RecyclerViewFooter.FooterState.Loading, null);
                    detailsPresenter.onEvent(offset, pageSize);
                } else{
                    FooterHelper.setFooterState(TradeDetailsActivity.this, tradeDetailsList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_details;
    }

    @Override
    public void handleIntentExtras(Bundle extras) {

    }

    @Override
    public void loadData() {
        detailsPresenter = new TradeDetailsPresenter(this,this);
        // The first request uses offset 0, the default value of the field.
        detailsPresenter.onEvent(offset,pageSize);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> mPresenterRefs) {
        // Throws a NullPointerException if loadData has not run yet, so presenter registration
        // depends on that order.
        mPresenterRefs.add(new WeakReference<BasePresenter>(Preconditions.checkNotNull(detailsPresenter)));
    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void initClickViews(List<View> clickViews) {
        clickViews.add(leftButton);
    }

    @Override
    public void isActive() {
        // A failure swaps the state view for the list and reports the error in the footer, even
        // when no page has loaded yet.
        tradeDetailsState.setVisibility(View.GONE);
        tradeDetailsList.setVisibility(View.VISIBLE);
        com.ixnotia.app.common.utils.ToastUtils.show(getString(R.string.not_network));
        showLoadError();
    }

    @Override
    public void showMessage(Object... object) {
        tradeDetailsState.setVisibility(View.GONE);
        tradeDetailsList.setVisibility(View.VISIBLE);
        // Presenters must pass at least two arguments, and the second must be a String.
        ToastUtils.show((String) object[1]);
        showLoadError();
    }

    @Override
    public void detach() {
        ReloginDialog.createReloginDialog(this).show();
    }

    @Override
    public void showData(ListModel<TradeDetailsModel> listModel) {
        tradeDetailsState.setVisibility(View.GONE);
        tradeDetailsList.setVisibility(View.VISIBLE);
        // loadedCount adds up the items of each page, while totalCount is replaced by the server's
        // latest figure. Together they decide whether the scroll listener asks for more.
        loadedCount += listModel.getThisCount();
        totalCount = listModel.getTotalCount();
        detailsAdapter.addItems(listModel.getList());
        // Clears any loading or error footer left by the request that just finished.
        FooterHelper.setFooterState(this, tradeDetailsList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showEmptyView() {
        // The state view is still visible from initViews, so the empty icon and text appear in
        // place of the list.
        tradeDetailsState.setState(StateView.ViewState.STATE_EMPTY);
    }

    private void showLoadError() {
        FooterHelper.setFooterState(this, tradeDetailsList, 10, RecyclerViewFooter.FooterState.NetWorkError, new ClickListener() {
            @Override
            public void onViewClick(View v) {
                FooterHelper.setFooterState(TradeDetailsActivity.this,tradeDetailsList, 10, RecyclerViewFooter.FooterState.Loading, null);
                // The retry sends the same offset again, because the scroll listener did not
                // advance it while the footer showed the error.
                detailsPresenter.onEvent(offset, pageSize);
            }
        });
    }
}
