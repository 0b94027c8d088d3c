/*
 * Shows the ad list for one home tab in a RecyclerView, with a StateView that covers the list
 * while it loads, is empty, has failed or has no network. initViews sets up the adapter and puts
 * the state view in its loading state. loadData creates the AdPresenter, which requests the list
 * using the homeTabType taken from the intent extras and a page type of 1. The presenter reports
 * back through the view methods. showAdList hides the state view and shows the list, while the
 * other callbacks only switch the state view's state.
 */
package com.ixnotia.app.ad.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnotia.app.R;
import com.ixnotia.app.ad.adapter.AdAdapter;
import com.ixnotia.app.ad.contract.AdContract;
import com.ixnotia.app.ad.model.AdModel;
import com.ixnotia.app.ad.presenter.AdPresenter;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.common.view.StateView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * desc   : 活动中心
 */

public class AdCenterActivity extends BaseActivity implements AdContract.View {
    /**
     * Created in loadData; the state-view retry click and initPresenters both use this field, so
     * they see null before loadData has run.
     */
    private AdPresenter presenter;
    /**
     * Created in initViews; showAdList appends each delivered batch to it through addAds.
     */
    private AdAdapter adapter;
    /**
     * Holds 0 unless the intent extras carry an int under "homeTabType"; the presenter sends it as
     * the "type" request parameter.
     */
    private int homeTabType;
    /**
     * These four fields are filled by AdCenterActivity_ViewBinding from the matching view ids.
     */
    @BindView(R.id.ad_center_close) ImageView adCenterClose;
    @BindView(R.id.ad_center_title) TextView adCenterTitle;
    @BindView(R.id.ad_center_state_view) StateView adCenterStateView;
    @BindView(R.id.ad_center_list) RecyclerView adCenterList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad_center;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.black), 30,false);
    }

    @Override
    public void initViews() {
        // The adapter and the layout manager are attached before initStateView, which then hides
        // the list until data arrives.
        adapter=new AdAdapter(this);
        adCenterList.setLayoutManager(new LinearLayoutManager(context));
        adCenterList.setAdapter(adapter);
        initStateView();
    }

    @Override
    public void handleIntentExtras(Bundle extras) {
        // An absent key falls back to 0.
        homeTabType=extras.getInt("homeTabType",0);
    }

    @Override
    public void loadData() {
        // The activity is passed as both the contract view and the context; loadAdList starts the
        // request right away.
        presenter=new AdPresenter(this,this);
        presenter.loadAdList();
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // Wraps the current presenter field, which stays null until loadData has created it.
        presenters.add(new WeakReference<>(presenter));
    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()){
            case R.id.ad_center_close:
                finish();
                // The close transition is set right after finish so it replaces the default exit
                // animation; the back key does the same.
                overridePendingTransition(R.anim.ad_activity_close_enter,R.anim.ad_activity_exit);
                break;
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        views.add(adCenterClose);
    }
    private void initStateView(){
        // The list starts hidden and the state view visible, and only showAdList swaps them.
        adCenterList.setVisibility(View.GONE);
        adCenterStateView.setVisibility(View.VISIBLE);
        // Icons and texts for the error, no-network and empty states are set on the chain before
        // its initViews call.
        adCenterStateView
                .setErrorIcon(R.mipmap.service_error_icon)
                .setErrorText(getString(R.string.load_data_fail))
                .setNoNetText(getString(R.string.no_network))
                .setNoNetIcon(R.mipmap.no_network_icon)
                .setEmptyIcon(R.mipmap.message_empty_icon)
                .setEmptyText("暂无活动")
                .initViews();
        // The loading state shows while the first request is in flight.
        adCenterStateView.setState(StateView.ViewState.STATE_LOADING);
        // Tapping the state view's icon repeats the list request through the same presenter.
        adCenterStateView.setIconClickListener(new StateView.IconClickListener(){
            @Override
            public void onIconClick() {
                presenter.loadAdList();
            }
        });
    }
    @Override
    public void showAdDetail(AdModel adModel) {

    }

    @Override
    public void showAdList(List<AdModel> adModels) {
        // New ads are added to what the adapter already holds, then the state view is hidden so
        // the list shows.
        adapter.addAds(adModels);
        adCenterStateView.setVisibility(View.GONE);
        adCenterList.setVisibility(View.VISIBLE);
    }

    @Override
    public int getHomeTabType() {
        return homeTabType;
    }

    @Override
    public void showEmpty() {
        // The list stays hidden, so only the empty icon and text show.
        adCenterStateView.setState(StateView.ViewState.STATE_EMPTY);
    }

    // sent as the "picSiz" parameter of the ad list request
    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public void showMessage(Object... objects) {
        // The toast text is the second argument, cast to String; the state view then switches to
        // its error state.
        ToastUtils.show((String)objects[1]);
        adCenterStateView.setState(StateView.ViewState.STATE_ERROR);
    }

    @Override
    public void isActive() {
        // Shows a no-network toast and the no-network state.
        ToastUtils.show(getString(R.string.not_network));
        adCenterStateView.setState(StateView.ViewState.STATE_NO_NET);
    }

    @Override
    public void detach() {
        // Opens the relogin dialog with this activity's context.
        ReloginDialog.createReloginDialog(context).show();
    }

    // back key closes with the ad exit animation
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.ad_activity_close_enter,R.anim.ad_activity_exit);
            return false;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, the image loader cache is cleared for this activity, with true
        // passed as the second argument.
        ImageLoader.getInstance().clearCache(this,true);
    }
}
