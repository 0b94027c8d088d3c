/* Stand-in for the WeChat pay SDK's WXAPIFactory (com.tencent.mm.opensdk.openapi): billing is not available here,
 * every payment answers unpaid. There is no WeChat app: registerApp keeps the app id, sendReq sends nothing, posts
 * no result and answers false (not sent), so no payment ever completes.
 *
 * TEST ONLY: setNextPayHandler(TestPayHandler) hands the next PayReq sent to the test's handler instead, as if it
 * reached WeChat; the handler answers whether it was sent and may then report the payment the way WeChat's answer
 * reaches the app. Only tests may call it; nothing in the app calls it. */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    /**
     * TEST ONLY: receives a PayReq in place of WeChat.
     */
    public interface TestPayHandler {
        boolean onPayReq(PayReq req);
    }

    private static TestPayHandler nextPayHandler;

    /**
     * TEST ONLY: the handler the next sendReq goes to, once. Pass null to clear it.
     */
    public static synchronized void setNextPayHandler(TestPayHandler handler) {
        nextPayHandler = handler;
    }

    private static synchronized TestPayHandler takeNextPayHandler() {
        TestPayHandler handler = nextPayHandler;
        nextPayHandler = null;
        return handler;
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI(appId);
    }

    private static class LocalWXAPI implements IWXAPI {

        private String appId;
        private boolean registered;

        LocalWXAPI(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            registered = true;
            return true;
        }

        @Override
        public boolean sendReq(PayReq req) {
            TestPayHandler handler = takeNextPayHandler();
            if (handler != null) {
                return handler.onPayReq(req);
            }
            return false;
        }
    }
}
