package com.ixnotia.app.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.model.EventMessage;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RechargeSuccessActivity extends BaseActivity {
    @BindView(R.id.left_button)
    ImageButton leftButton;
    //    充值标题
    @BindView(R.id.tv_title)
    TextView tvTitle;
    //    充值金额
    @BindView(R.id.rs_amount)
    TextView rsAmount;
    //    完成按钮
    @BindView(R.id.rs_finish)
    TextView rsFinish;
    //   充值成功文字
    @BindView(R.id.rs_title)
    TextView rsTitle;
    //    充值信息文字
    @BindView(R.id.rs_content)
    TextView rsContent;
//    充值金额
    private String amount;
    //    充值还是提现
    private boolean fromWithdraw;

    @Override
    public void initViews() {
        tvTitle.setText(R.string.recharge_detail);
        tvTitle.setVisibility(View.VISIBLE);
        // The amount string from the extras is put into the recharge_amount_value format. If the
        // extra is missing, amount is null and Java formats it as "null".
        rsAmount.setText(getString(R.string.recharge_amount_value, amount));
        // The message carries only its tag and a null payload, so subscribers can match it by tag
        // alone.
        EventBus.getDefault().post(new EventMessage("updateWallet", null));
//        修改界面内容
        tvTitle.setText(getString(fromWithdraw ? R.string.withdraw_details : R.string.recharge_detail));
        rsTitle.setText(getString(fromWithdraw ? R.string.withdraw_success : R.string.charge_success));
        rsContent.setText(getString(fromWithdraw ? R.string.withdraw_amount : R.string.recharge_amount));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_success;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> mPresenterRefs) {

    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            case R.id.rs_finish:
                // The finish button leads on to the trade details list and does not go back to the
                // previous screen.
                openActivityAndFinish(TradeDetailsActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleIntentExtras(Bundle extras) {
        // The keys must match the sender exactly, including the capital D in "fromWithDraw". A
        // missing boolean reads as false, which gives the recharge texts. Null extras would throw
        // here.
        amount = extras.getString("amount");
        fromWithdraw = extras.getBoolean("fromWithDraw");
    }

    @Override
    public void initClickViews(List<View> clickViews) {
        // Lists.newArrayList is applied to both views before they are added; only these two reach
        // setClickListener.
        clickViews.addAll(Lists.newArrayList(new View[]{leftButton, rsFinish}));
    }

}
