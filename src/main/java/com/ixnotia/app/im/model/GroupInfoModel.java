package com.ixnotia.app.im.model;

/**
 * A group's base info as the server sends it: id, name and logo URL. Used for the group list
 * rows and as GroupModel.groupBaseInfo.
 */
public class GroupInfoModel {

    private int id;
    //群名称
    private String name;
    //群头像
    private String groupLogo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGroupLogo() {
        return groupLogo;
    }
}
