package com.ixnotia.app.im.settings;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.im.model.GroupModel;

/**
 * Pairs a group view that shows a GroupModel and reports its group id with a presenter that
 * loads the group.
 */
public interface GroupContract {

    interface GroupView extends BaseView {
        void showGroup(GroupModel mModel);
        int getGroupId();
    }

    abstract class GroupPresenter extends BasePresenter<GroupView> {

        public GroupPresenter(GroupView mRootView, Context mContext) {
            super(mRootView, mContext);
        }

        public abstract void loadGroup();
    }

}
