/*
 * The view supplies the riding scheme id through getSchemeId, and loadDeviceList takes no
 * arguments. The view then receives either a list of DeviceDragModel in showDeviceList or a call
 * to showEmpty.
 */
package com.ixnotia.app.riding.presenter;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.riding.model.DeviceDragModel;

import java.util.List;

public interface DeviceListContract {

    public interface DeviceListView extends BaseView {
        void showDeviceList(List<DeviceDragModel> list);

        int getSchemeId();

        void showEmpty();
    }

    public abstract class DeviceListPresenter extends BasePresenter<DeviceListView> {
        public DeviceListPresenter(DeviceListView view, Context context) {
            super(view, context);
        }

        public abstract void loadDeviceList();
    }
}
