/* Stand-in for the WeChat pay SDK's IWXAPI (com.tencent.mm.opensdk.openapi): billing is not available here; see
 * WXAPIFactory. */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * Hands the request to WeChat; true if it was sent.
     */
    boolean sendReq(PayReq req);

    /**
     * Reads WeChat's answer from the intent it started the entry screen with and hands it to the
     * handler; false if the intent holds none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
