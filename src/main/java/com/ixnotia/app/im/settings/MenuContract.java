package com.ixnotia.app.im.settings;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

/**
 * Pairs a menu view that can refresh and report its item count with a presenter that loads the
 * menu.
 */
public interface MenuContract {

    interface MenuView extends BaseView {
        void refreshMenu();
        int getMenuCount();
    }

    abstract class MenuPresenter extends BasePresenter<MenuView> {

        public MenuPresenter(MenuView mRootView, Context mContext) {
            super(mRootView, mContext);
        }

        public abstract void loadMenu();
    }

}
