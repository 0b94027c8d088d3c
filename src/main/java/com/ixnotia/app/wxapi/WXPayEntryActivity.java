package com.ixnotia.app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ixnotia.app.common.AppConstants;
import com.ixnotia.app.common.model.EventMessage;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果：WeChat hands its pay answer to this screen. A successful payment is posted as
 * "wxPayResult", which the pay and top-up screens wait for; the screen closes in every case.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // 0: paid; cancelled and failed payments are not reported.
        if (resp.errCode == 0) {
            EventBus.getDefault().post(new EventMessage<>(AppConstants.wxPayResultKey, null));
        }
        finish();
    }
}
