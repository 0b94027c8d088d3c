/*
 * Pairs the change-password view, which supplies old, new and repeated passwords and is told of
 * success, with an abstract presenter whose submit() the screen calls; constructors pass view and
 * context to BasePresenter.
 */
package com.ixnotia.app.setting.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

public interface UpdatePwdContract {
    interface UpdatePwdView extends BaseView{
        String getOldPassword();
        String getNewPassword();
        String getRepeatPassword();
        void onUpdateSuccess();
    }
    abstract class UpdatePwdPresenterBase extends BasePresenter<UpdatePwdView>{

        public UpdatePwdPresenterBase(UpdatePwdView mView, Context context) {
            super(mView, context);
        }

        public abstract void submit();
    }
}
