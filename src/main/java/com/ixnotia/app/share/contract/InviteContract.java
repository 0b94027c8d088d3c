/*
 * Pairs the invite screen's view, which receives an InviteRewardModel to show, with an abstract
 * presenter whose load starts fetching that model.
 */
package com.ixnotia.app.share.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.share.model.InviteRewardModel;

public interface InviteContract {

    interface InviteView extends BaseView{

        void showReward(InviteRewardModel model);

    }

    abstract class InvitePresenter extends BasePresenter<InviteView>{
        public InvitePresenter(InviteView view, Context context) {
            super(view, context);
        }

        /**
         * InviteFriendActivity calls this right after building the presenter.
         */
        public abstract void load();
    }
}
