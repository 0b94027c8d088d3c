/*
 * Plain data holder for one group, carrying its base info, member count, riding count and member
 * user list, each exposed through a getter and setter pair with no checks or derived values.
 */
package com.ixnotia.app.im.model;

import com.ixnotia.app.common.model.UserModel;

import java.util.List;

public class GroupModel {

    //群基本信息
    private GroupInfoModel groupBaseInfo;
    //群人数
    private int groupUserCount;
    //在骑数量
    private int ridingCount;

    //群的用户信息列表
    private List<UserModel> userList;

    public GroupInfoModel getGroupBaseInfo() {
        return groupBaseInfo;
    }

    public void setGroupBaseInfo(GroupInfoModel groupBaseInfo) {
        this.groupBaseInfo = groupBaseInfo;
    }

    public int getGroupUserCount() {
        return groupUserCount;
    }

    public void setGroupUserCount(int groupUserCount) {
        this.groupUserCount = groupUserCount;
    }

    public int getRidingCount() {
        return ridingCount;
    }

    public void setRidingCount(int ridingCount) {
        this.ridingCount = ridingCount;
    }

    public List<UserModel> getUserList() {
        return userList;
    }

    /**
     * Stores the caller's list reference as is, so later changes made to that list show through
     * getUserList.
     */
    public void setUserList(List<UserModel> userList) {
        this.userList = userList;
    }
}
