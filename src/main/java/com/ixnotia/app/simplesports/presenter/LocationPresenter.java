/*
 * Loads the places of one sport on one day and turns them into map points. loadLocation reads the
 * marker type, date and source tag from the view, sends them through ClimbingApi, hands the call
 * to addCall and passes a non-null answer to showLocationData. convertToLatLngs turns the model's
 * Location list into AMap LatLng points.
 */
package com.ixnotia.app.simplesports.presenter;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.google.common.collect.Lists;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.simplesports.api.ClimbingApi;
import com.ixnotia.app.simplesports.contract.LocationContract;
import com.ixnotia.app.simplesports.model.UserSportsLocationModel;

import java.util.List;

public class LocationPresenter extends LocationContract.Presenter {

    private ClimbingApi api;

    public LocationPresenter(LocationContract.View view, Context context) {
        super(view, context);
        api = new ClimbingApi(context);
    }

    @Override
    public void loadLocation() {
        // The three view values are read when the request is made, so the view must hold the
        // sport, day and source before loadLocation is called.
        addCall(api.getLocations(getView().getMarkerType(), getView().getLocationDate(), getView().getFromTag(),
                new ResultCallback<UserSportsLocationModel>(getView(), context) {
                    @Override
                    public void handleData(UserSportsLocationModel data) {
                        if (data == null) {
                            getView().showMessage(3, "获取数据失败，请稍后再试");
                            return;
                        }
                        getView().showLocationData(data);
                    }

                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }
                }));
    }

    /**
     * The places as map points; null or empty gives an empty list.
     */
    public List<LatLng> convertToLatLngs(List<UserSportsLocationModel.Location> locations) {
        // A new list is built on each call and keeps the input order, for example two places give
        // two points in the same order.
        List<LatLng> points = Lists.newArrayList();
        if (locations != null) {
            for (UserSportsLocationModel.Location location : locations) {
                points.add(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        }
        return points;
    }
}
