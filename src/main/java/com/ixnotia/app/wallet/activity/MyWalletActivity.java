/*
 * Shows the wallet summary, the cash balance and the red-packet balance, each with a 元 suffix,
 * loaded by one balance presenter. The title bar's right button and two rows open the trade
 * details, top-up and red-packet screens. An EventMessage tagged updateWallet reloads the balance,
 * so amounts changed on other screens show up here. Each presenter callback closes the loading
 * dialog created in initViews.
 */
package com.ixnotia.app.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.wallet.contract.BalanceContract;
import com.ixnotia.app.wallet.presenter.BalancePresenterImpl;
import com.ixnotia.app.wallet.model.BalanceModel;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWalletActivity extends BaseActivity implements BalanceContract.BalanceView {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.right_text_button)
    TextView rightTextButton;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.my_wallet_balance)
    TextView myWalletBalance;
    @BindView(R.id.show_my_wallet)
    RelativeLayout showMyWallet;
    @BindView(R.id.show_red_packet)
    RelativeLayout showRedPacket;
    @BindView(R.id.my_wallet_red_packet)
    TextView myWalletRedPacket;

    private BalancePresenterImpl walletPresenter;

    private LoadingDialog loadingDialog;

    @Override
    public void isActive() {
        ToastUtils.show(getString(R.string.not_network));
        loadingDialog.dismiss();
    }

    @Override
    public void showMessage(Object... params) {
        // Takes the message from the second argument. A call with fewer than two arguments throws
        // on params[1].
        ToastUtils.show((String) params[1]);
        loadingDialog.dismiss();
    }

    @Override
    public void detach() {
        // Treats the callback as a lost session: the spinner closes and the re-login dialog opens.
        loadingDialog.dismiss();
        ReloginDialog informDialog = ReloginDialog.createReloginDialog(this);
        informDialog.show();
    }


    @Override
    public void showBalance(BalanceModel balanceModel) {
        loadingDialog.dismiss();
        // Both amounts come from the same BalanceModel and are formatted with formatScaled at
        // scale 2.
        myWalletBalance.setText(NumberFormatter.formatScaled(2, balanceModel.getBalance()) + "元");
        myWalletRedPacket.setText(NumberFormatter.formatScaled(2,balanceModel.getRewardBalance())+"元");
    }

    @Override
    public void handleIntentExtras(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initViews() {
        // Registers this activity for EventBus messages so updateWallet can refresh the balance.
        // The spinner shown here stays up until a presenter callback closes it.
        EventBus.getDefault().register(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.my_wallet);
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setTextColor(getResources().getColor(R.color.text_color_deep));
        rightTextButton.setText(R.string.details);
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    public void loadData() {
        // The presenter is created here and not in initViews, so initPresenters must run after
        // this or it stores a weak reference to null.
        walletPresenter = new BalancePresenterImpl(this, this);
        walletPresenter.loadBalance();
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference<BasePresenter>(walletPresenter));
    }

    @Override
    public void initClickViews(List<View> views) {
        views.addAll(Lists.newArrayList(leftButton, rightTextButton, showMyWallet, showRedPacket));
    }

    /**
     * The back button finishes with the screen animation. The other three registered views each
     * open their own screen without extras.
     */
    @Override
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            case R.id.right_text_button:
                openActivity(TradeDetailsActivity.class);
                break;
            case R.id.show_my_wallet:
                openActivity(BalanceActivity.class);
                break;
            case R.id.show_red_packet:
                openActivity(RedPacketActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWallet(EventMessage model) {
        // Every EventMessage reaches this method, but only the updateWallet tag triggers a reload.
        // The spinner stays up until showBalance closes it.
        if ("updateWallet".equals(model.tag)) {
            loadingDialog.show();
            walletPresenter.loadBalance();
        }
    }

}
