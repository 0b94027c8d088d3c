/*
 * Sends the feedback text held by the view through FeedbackRequest. The view is told
 * onSubmitSuccess when the ResultCallback delivers data, and the enqueued Call is handed to
 * addCall.
 */
package com.ixnotia.app.setting.presenter;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.setting.contract.FeedbackContract;
import com.ixnotia.app.setting.request.FeedbackRequest;

import retrofit2.Call;

public class FeedbackPresenter extends FeedbackContract.FeedbackPresenterBase {

    /**
     * Created once in the constructor and reused for every submit.
     */
    FeedbackRequest feedbackRequest;

    public FeedbackPresenter(FeedbackContract.FeedbackView view, Context context) {
        super(view, context);
        feedbackRequest = new FeedbackRequest(context);
    }

    @Override
    public void submit() {
        // The content is passed on as is, with no trim or empty check, so empty text is sent too.
        Call call = feedbackRequest.requestFeedback(getView().getFeedbackContent(),
                new ResultCallback(getView(), context) {
                    @Override
                    public void handleData(Object data) {
                        FeedbackPresenter.this.getView().onSubmitSuccess();
                    }

                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }
                });
        addCall(call);
    }
}
