/*
 * Runs a single request: loadRouteData sends the route id through WalkStatisticsRequest, hands the
 * call to addCall and passes a non-null answer to showRouteData.
 */
package com.ixnotia.app.statistics.presenter;

import android.content.Context;

import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.statistics.contract.StatisticsContract;
import com.ixnotia.app.statistics.request.WalkStatisticsRequest;
import com.ixnotia.app.walk.model.RouteDataModel;

/**
 * Loads one route walk of the signed-in user for the route map screen.
 */
public class RouteLogPresenter extends StatisticsContract.RouteDataPresenter {
    private WalkStatisticsRequest request;

    public RouteLogPresenter(StatisticsContract.RouteDataView view, Context context) {
        super(view, context);
        request = new WalkStatisticsRequest(context);
    }

    @Override
    public void loadRouteData(int routeId) {
        addCall(request.requestRouteData(routeId, new ResultCallback<RouteDataModel>(getView(), context) {
            @Override
            public void handleData(RouteDataModel data) {
                // A null answer is ignored without a message, unlike in the simple-sports
                // presenters, so the view stays unchanged.
                if (data != null) {
                    getView().showRouteData(data);
                }
            }
        }));
    }
}
