package com.ixnotia.app.statistics.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.statistics.model.ZdCardInfoModel;

import java.util.List;

/**
 * Contract for the card list of one riding. showCards receives the cards with the position passed
 * to loadCards.
 */
public interface ZdCardContract {
    public interface ZdCardView extends BaseView {
        void showCards(List<ZdCardInfoModel> cards, int position);
    }

    /**
     * A card view that can also open a card: onCardOpened receives the card after the server has
     * opened it (status 2, with its amount and expiry filled in).
     */
    public interface ZdCardOpenView extends ZdCardView {
        void onCardOpened(ZdCardInfoModel card);
    }

    public static abstract class ZdCardPresenter extends BasePresenter<ZdCardView> {
        public ZdCardPresenter(ZdCardView view, Context context) {
            super(view, context);
        }

        public abstract void loadCards(int ridingId, int position);
    }
}
