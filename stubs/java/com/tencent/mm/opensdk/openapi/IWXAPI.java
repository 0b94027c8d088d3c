/* Stand-in for the WeChat pay SDK's IWXAPI (com.tencent.mm.opensdk.openapi): billing is not available here; see
 * WXAPIFactory. */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * Hands the request to WeChat; true if it was sent.
     */
    boolean sendReq(PayReq req);
}
