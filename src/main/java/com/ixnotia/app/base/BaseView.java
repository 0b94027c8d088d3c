/*
 * Presenter view contract that adds nothing beyond the loading view.
 */
package com.ixnotia.app.base;

import com.ixnotia.app.network.LoadingView;

public interface BaseView extends LoadingView {

}
