/*
 * Unlike most contracts here, openCard takes its relation id and card type as arguments. The view
 * receives the OpenCardResultModel together with a card type through showOpenCard.
 */
package com.ixnotia.app.riding.presenter;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.riding.model.OpenCardResultModel;

public interface OpenCardContract {

    public interface OpenCardView extends BaseView {
        void showOpenCard(OpenCardResultModel openCardResultModel, int cardType);
    }

    public abstract class OpenCardPresenter extends BasePresenter<OpenCardView> {
        public OpenCardPresenter(OpenCardView view, Context context) {
            super(view, context);
        }

        public abstract void openCard(int relationId, int cardType);
    }
}
