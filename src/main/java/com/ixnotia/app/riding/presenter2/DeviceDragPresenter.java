/*
 * Fetches the device list for the scheme id the view reports and routes the reply to one of two
 * view calls: a list with at least one entry goes to showDeviceList, while a null or empty reply
 * goes to showEmpty.
 */
package com.ixnotia.app.riding.presenter2;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.model.DeviceDragModel;
import com.ixnotia.app.riding.presenter.DeviceListContract.DeviceListPresenter;
import com.ixnotia.app.riding.presenter.DeviceListContract.DeviceListView;
import com.ixnotia.app.riding.request.DeviceDragRequest;

import java.util.List;

public class DeviceDragPresenter extends DeviceListPresenter {

    private DeviceDragRequest dragApi;

    public DeviceDragPresenter(DeviceListView view, Context context) {
        super(view, context);
        dragApi = new DeviceDragRequest(context);
    }

    @Override
    public void loadDeviceList() {
        addCall(dragApi.requestDeviceDrag(getView().getSchemeId(), new ResultCallback<List<DeviceDragModel>>(getView(), context) {
            @Override
            public void handleData(List<DeviceDragModel> response) {
                // The null test must come first, since size() on a null reply would throw, and an
                // empty list is treated the same as null.
                if (response != null && response.size() > 0) {
                    DeviceDragPresenter.this.getView().showDeviceList(response);
                } else {
                    DeviceDragPresenter.this.getView().showEmpty();
                }
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
