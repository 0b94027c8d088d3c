/*
 * Serializable aggregate that holds one per-sport model each for riding, arm, deep, walk and
 * climbing. A getter returns null for any sport whose setter never ran. Serializing this object
 * also serializes each non-null nested model, so each of those must be Serializable too, as the
 * riding, arm, deep and walk holders are.
 */
package com.ixnotia.app.profile.model;

import java.io.Serializable;

public class UserSportsDataModel implements Serializable {

    private RidingUserDataModel riding;
    private ArmUserDataModel arm;
    private SquatUserDataModel deep;
    private WalkUserDataModel walk;
    private ClimbingStairsUserDataModel climbing;

    public RidingUserDataModel getRiding() {
        return riding;
    }

    public void setRiding(RidingUserDataModel riding) {
        this.riding = riding;
    }

    public ArmUserDataModel getArm() {
        return arm;
    }

    public void setArm(ArmUserDataModel arm) {
        this.arm = arm;
    }

    public SquatUserDataModel getDeep() {
        return deep;
    }

    public void setDeep(SquatUserDataModel deep) {
        this.deep = deep;
    }

    public WalkUserDataModel getWalk() {
        return walk;
    }

    public void setWalk(WalkUserDataModel walk) {
        this.walk = walk;
    }

    public ClimbingStairsUserDataModel getClimbing() {
        return climbing;
    }

    public void setClimbing(ClimbingStairsUserDataModel climbing) {
        this.climbing = climbing;
    }

}
