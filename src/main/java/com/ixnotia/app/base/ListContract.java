/*
 * Pairs a paged list presenter, which takes events with a type, page number and extra arguments,
 * with a view that shows data or an empty state.
 */
package com.ixnotia.app.base;

import android.content.Context;

public interface ListContract {

    abstract class ListPresenter<T> extends BasePresenter<ListView> {

        public ListPresenter(ListView<T> listView, Context context) {
            super(listView, context);
        }

        public abstract void onEvent(int eventType, int page, Object... args);
    }

    interface ListView<T> extends BaseView {
        void showData(ListModel<T> datas);

        void showEmptyView();
    }
}
