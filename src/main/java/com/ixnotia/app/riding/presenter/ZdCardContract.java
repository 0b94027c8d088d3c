package com.ixnotia.app.riding.presenter;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.riding.model.ZdCardModel;

import java.util.List;

/**
 * The view supplies the current card id and type and receives the card list. loadZdCards takes no
 * arguments.
 */
public interface ZdCardContract {

    public interface ZdCardView extends BaseView {
        void showZdCards(List<ZdCardModel> list);

        int getCardId();

        int getCardType();
    }

    public abstract class ZdCardPresenter extends BasePresenter<ZdCardView> {
        public ZdCardPresenter(ZdCardView view, Context context) {
            super(view, context);
        }

        public abstract void loadZdCards();
    }
}
