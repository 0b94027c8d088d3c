/*
 * Stand-in for RongCloud's message content base class (io.rong.imlib.model.MessageContent): an
 * in-process replacement; the content of one message, carrying the sender's user info when the
 * app or the kit attaches it.
 */
package io.rong.imlib.model;

public abstract class MessageContent {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
