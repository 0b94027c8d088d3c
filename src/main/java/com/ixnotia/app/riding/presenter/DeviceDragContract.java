/*
 * Pairs a device-drag view with its presenter: loadDevices takes no arguments, and the outcome
 * reaches the view either as a list of DeviceDragModel in showDevices or as a call to showEmpty.
 */
package com.ixnotia.app.riding.presenter;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.riding.model.DeviceDragModel;

import java.util.List;

public interface DeviceDragContract {

    public interface DeviceDragView extends BaseView {
        void showDevices(List<DeviceDragModel> list);

        void showEmpty();
    }

    public abstract class DeviceDragPresenter extends BasePresenter<DeviceDragView> {
        public DeviceDragPresenter(DeviceDragView view, Context context) {
            super(view, context);
        }

        public abstract void loadDevices();
    }
}
