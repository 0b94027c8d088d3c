package com.ixnotia.app.riding.presenter;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

public interface RidingSchemeContract {

    public interface RidingSchemeView extends BaseView {
        void onCardBound(int relationId, int cardIndex);

        String getRidingLogId();
    }

    public abstract class RidingSchemePresenter extends BasePresenter<RidingSchemeView> {
        public RidingSchemePresenter(RidingSchemeView view, Context context) {
            super(view, context);
        }

        /**
         * Unlike most presenters here, bindCard receives its inputs as arguments rather than
         * reading them from the view.
         */
        public abstract void bindCard(int cardType, int cardId, String amountDecode, int cardIndex);
    }
}
