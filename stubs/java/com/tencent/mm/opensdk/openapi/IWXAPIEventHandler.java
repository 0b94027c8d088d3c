/* Stand-in for the WeChat SDK's IWXAPIEventHandler (com.tencent.mm.opensdk.openapi): receives the answer that
 * IWXAPI.handleIntent reads from the intent WeChat started the app's entry screen with. */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
