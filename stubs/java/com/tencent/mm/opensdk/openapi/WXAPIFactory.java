/* Stand-in for the WeChat pay SDK's WXAPIFactory (com.tencent.mm.opensdk.openapi): billing is not available here,
 * every payment answers unpaid. There is no WeChat app: registerApp keeps the app id, sendReq sends nothing, posts
 * no result and answers false (not sent), so no payment ever completes.
 *
 * TEST ONLY: setNextPayHandler(TestPayHandler) hands the next PayReq sent to the test's handler instead, as if it
 * reached WeChat; the handler answers whether it was sent. A sent request is answered the way WeChat answers: the
 * app's <package>.wxapi.WXPayEntryActivity is started with the answer, which handleIntent hands on. The answer is
 * unpaid (cancelled) unless the test set another with setNextPayAnswer. Only tests may call these; nothing in the
 * app calls them. */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    /**
     * TEST ONLY: receives a PayReq in place of WeChat.
     */
    public interface TestPayHandler {
        boolean onPayReq(PayReq req);
    }

    private static TestPayHandler nextPayHandler;
    /** errCode of the answer to the next request sent: -2, cancelled, unless a test set another. */
    private static int nextPayAnswer = -2;
    private static final String ANSWER_EXTRA = "wx_pay_answer_err_code";

    /**
     * TEST ONLY: the handler the next sendReq goes to, once. Pass null to clear it.
     */
    public static synchronized void setNextPayHandler(TestPayHandler handler) {
        nextPayHandler = handler;
    }

    /**
     * TEST ONLY: the errCode WeChat answers the next request sent with (0: paid), once.
     */
    public static synchronized void setNextPayAnswer(int errCode) {
        nextPayAnswer = errCode;
    }

    private static synchronized int takeNextPayAnswer() {
        int answer = nextPayAnswer;
        nextPayAnswer = -2;
        return answer;
    }

    private static synchronized TestPayHandler takeNextPayHandler() {
        TestPayHandler handler = nextPayHandler;
        nextPayHandler = null;
        return handler;
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI(context, appId);
    }

    private static class LocalWXAPI implements IWXAPI {

        private final Context context;
        private String appId;
        private boolean registered;

        LocalWXAPI(Context context, String appId) {
            this.context = context;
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
            if (handler == null || !handler.onPayReq(req)) {
                return false;
            }
            Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .putExtra(ANSWER_EXTRA, takeNextPayAnswer()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (!intent.hasExtra(ANSWER_EXTRA)) {
                return false;
            }
            handler.onResp(new BaseResp(intent.getIntExtra(ANSWER_EXTRA, -2)));
            return true;
        }
    }
}
