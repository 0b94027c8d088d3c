/*
 * Pairs the feedback view, which supplies the text and is told of success, with an abstract
 * presenter whose submit() the screen calls, passing view and context to BasePresenter.
 */
package com.ixnotia.app.setting.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

/**
 * 意见反馈契约类，规范协议
 * 所有View方力所能及的功能
 * 所有Presenter所能响应的事件（方法）
 */
public interface FeedbackContract {
    interface FeedbackView extends BaseView{
        String getFeedbackContent();
        void onSubmitSuccess();
    }
    abstract class FeedbackPresenterBase extends BasePresenter<FeedbackView>{
        public FeedbackPresenterBase(FeedbackView mView, Context context) {
            super(mView, context);
        }
        public abstract void submit();
    }
}
