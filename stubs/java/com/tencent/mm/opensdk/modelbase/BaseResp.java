/* Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.opensdk.modelbase): WeChat's answer to a request, as
 * IWXAPI.handleIntent hands it to the app. errCode 0 is success; the stand-in answers a payment unpaid (see
 * WXAPIFactory). */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

    public int errCode;

    public BaseResp(int errCode) {
        this.errCode = errCode;
    }
}
