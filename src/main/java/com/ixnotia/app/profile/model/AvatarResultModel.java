package com.ixnotia.app.profile.model;

/**
 * 描述：头像上传结果: the full-size and the small avatar URL the server keeps for the user.
 */
public class AvatarResultModel {
    private String avatar;
    private String savatar;

    public String getAvatar() {
        return avatar;
    }

    public String getSavatar() {
        return savatar;
    }
}
