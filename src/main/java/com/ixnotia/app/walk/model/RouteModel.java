/*
 * Holds one route's data and carries it across Android component boundaries as a Parcelable.
 * writeToParcel writes the seven fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The two lists must change together, or
 * every later field is read from the wrong slot. The getters and setters store and return the
 * arrays by reference.
 */
package com.ixnotia.app.walk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RouteModel implements Parcelable {

    private String idKey;

    private int canRouteTimes;

    private int[] pointsIndex;

    private String[] forPointKeyArr;

    private int relationId;

    private int routeMaxMeter;

    private int routeMinMeter;

    public String getIdKey() {
        return idKey;
    }

    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }

    public int getCanRouteTimes() {
        return canRouteTimes;
    }

    public void setCanRouteTimes(int canRouteTimes) {
        this.canRouteTimes = canRouteTimes;
    }

    public int[] getPointsIndex() {
        return pointsIndex;
    }

    public void setPointsIndex(int[] pointsIndex) {
        this.pointsIndex = pointsIndex;
    }

    public String[] getForPointKeyArr() {
        return forPointKeyArr;
    }

    public void setForPointKeyArr(String[] forPointKeyArr) {
        this.forPointKeyArr = forPointKeyArr;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public int getRouteMaxMeter() {
        return routeMaxMeter;
    }

    public void setRouteMaxMeter(int routeMaxMeter) {
        this.routeMaxMeter = routeMaxMeter;
    }

    public int getRouteMinMeter() {
        return routeMinMeter;
    }

    public void setRouteMinMeter(int routeMinMeter) {
        this.routeMinMeter = routeMinMeter;
    }

    /**
     * CREATOR is the static hook Android looks up by name to rebuild instances. newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<RouteModel> CREATOR = new Creator<RouteModel>() {
        @Override
        public RouteModel createFromParcel(Parcel in) {
            return new RouteModel(in);
        }

        @Override
        public RouteModel[] newArray(int size) {
            return new RouteModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idKey);
        dest.writeInt(this.canRouteTimes);
        // writeIntArray and writeStringArray record a length before the elements, so a null array
        // survives the round trip and comes back as null from createIntArray and
        // createStringArray.
        dest.writeIntArray(this.pointsIndex);
        dest.writeStringArray(this.forPointKeyArr);
        dest.writeInt(this.relationId);
        dest.writeInt(this.routeMaxMeter);
        dest.writeInt(this.routeMinMeter);
    }

    /**
     * Leaves the strings and arrays null and the ints zero until the setters run.
     */
    public RouteModel() {
    }

    protected RouteModel(Parcel in) {
        this.idKey = in.readString();
        this.canRouteTimes = in.readInt();
        this.pointsIndex = in.createIntArray();
        this.forPointKeyArr = in.createStringArray();
        this.relationId = in.readInt();
        this.routeMaxMeter = in.readInt();
        this.routeMinMeter = in.readInt();
    }

}
