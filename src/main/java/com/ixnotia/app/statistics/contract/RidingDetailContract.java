package com.ixnotia.app.statistics.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

/**
 * Contract for the riding detail screen: the view supplies the other user's uid and the presenter
 * adds that user as a friend.
 */
public interface RidingDetailContract {
    public interface RidingDetailView extends BaseView {
        int getFriendUid();
    }

    public static abstract class RidingDetailPresenter extends BasePresenter<RidingDetailView> {
        public RidingDetailPresenter(RidingDetailView view, Context context) {
            super(view, context);
        }

        public abstract void addFriend();
    }
}
