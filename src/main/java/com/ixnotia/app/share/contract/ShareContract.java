/*
 * Defines the share view, which receives a ShareModel, and an abstract presenter with load for the
 * general share info and share for one item.
 */
package com.ixnotia.app.share.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.share.model.ShareModel;

public interface ShareContract {

    interface ShareView extends BaseView{

        void showShare(ShareModel shareModel);

    }

    abstract class SharePresenter extends BasePresenter<ShareView>{
        public SharePresenter(ShareView view, Context context) {
            super(view, context);
        }

        public abstract void load();

        /**
         * contentId and contentType match the String and int that
         * ShareRequest.requestRelationShare sends as relationId and type.
         */
        public abstract void share(String contentId, int contentType);
    }
}
