package com.ixnotia.app.simplesports.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.simplesports.model.UpdateDataResultModel;

/**
 * Uploads one finished set. The view supplies the set's values, the presenter sends them and hands
 * the day's updated record to onUpdateResult.
 */
public interface UpdateResultContract {
    interface UpdateResultView extends BaseView {
        /**
         * The day of the record (yyyyMMdd), or 0 for today.
         */
        int getGroupIndex();

        /**
         * Seconds the set took.
         */
        int getUseTime();

        /**
         * Moves done in the set.
         */
        int getGroupNum();

        int getSportsType();

        /**
         * The set's signature (SecretKeyUtils.createSecret).
         */
        String getResultText();

        void onUpdateResult(UpdateDataResultModel model);
    }

    abstract class UpdateResultPresenter extends BasePresenter<UpdateResultView> {
        public UpdateResultPresenter(UpdateResultView view, Context context) {
            super(view, context);
        }

        public abstract void load();
    }
}
