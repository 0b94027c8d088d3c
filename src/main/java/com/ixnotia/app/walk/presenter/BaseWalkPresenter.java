package com.ixnotia.app.walk.presenter;

import android.content.Context;
import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.walk.contract.WalkView;

import retrofit2.Call;

/**
 * Shared base of the two walk-map presenters (near points and area points). The walk fragment
 * forwards the map's location, camera and marker events here, and its lock, cancel and collect
 * buttons, whichever mode is active.
 */
public abstract class BaseWalkPresenter<V extends WalkView> extends BasePresenter<V> {

    public BaseWalkPresenter(V view, Context context) {
        super(view, context);
    }

    /**
     * Keeps the request so that it is cancelled when the presenter is detached.
     */
    protected void addSubscription(Call call) {
        addCall(call);
    }

    public abstract void onLocationChanged(Location location);

    public abstract boolean onMarkerClick(Marker marker);

    public abstract void onCameraChange(CameraPosition cameraPosition);

    /**
     * 加载地图上的奖励点
     */
    public abstract void loadPoints();

    /**
     * 查询当前持有（已锁定）的点
     */
    public abstract void loadNearbyPoint();

    /**
     * 锁定选中的点
     */
    public abstract void requestLock();

    /**
     * 取消锁定
     */
    public abstract void unlockPoint();

    /**
     * 领取奖励
     */
    public abstract void collectReward();

    public abstract void resetFlags();

    public abstract void resetAll();

    public abstract void stopCountdown();

    public abstract void setAutoFollow(boolean follow);
}
