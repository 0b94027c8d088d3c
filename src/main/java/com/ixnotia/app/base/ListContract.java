package com.ixnotia.app.base;

import android.content.Context;

public interface ListContract {

    /**
     * Presenter for paged lists. onEvent receives an event type, a page number and extra
     * arguments.
     */
    abstract class ListPresenter<T> extends BasePresenter<ListView2> {

        public ListPresenter(ListView2<T> listView, Context context) {
            super(listView, context);
        }

        public abstract void onEvent(int eventType, int page, Object... args);
    }

    interface ListView2<T> extends BaseView {
        void showData(ListModel<T> datas);

        void showEmptyView();
    }
}
