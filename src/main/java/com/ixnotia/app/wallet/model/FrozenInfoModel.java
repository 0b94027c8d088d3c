/*
 * A serializable holder that pairs a list of invited users with one frozen-withdrawal record. Its
 * getters and setters store and return the given references as they are. The two nested types are
 * non-static inner classes, so each instance is tied to an enclosing model. The
 * getInviteUserInfoInstance method supplies that model when creating an InviteUserInfo.
 */
package com.ixnotia.app.wallet.model;

import java.io.Serializable;
import java.util.List;

public class FrozenInfoModel implements Serializable {

    private List<InviteUserInfo> inviteUserList;

    private FrozenData withdrawFrozenData;

    public List<InviteUserInfo> getInviteUserList() {
        return inviteUserList;
    }

    public void setInviteUserList(List<InviteUserInfo> inviteUserList) {
        this.inviteUserList = inviteUserList;
    }

    public FrozenData getWithdrawFrozenData() {
        return withdrawFrozenData;
    }

    public void setWithdrawFrozenData(FrozenData withdrawFrozenData) {
        this.withdrawFrozenData = withdrawFrozenData;
    }

    /**
     * Creates an InviteUserInfo bound to this model, because an inner class needs an enclosing
     * instance. It does not add the new object to inviteUserList.
     */
    public InviteUserInfo getInviteUserInfoInstance() {
        return new InviteUserInfo();
    }


    /**
     * Serializing an instance also writes its enclosing FrozenInfoModel, which works because the
     * outer class is Serializable too.
     */
    public class InviteUserInfo implements Serializable {

        public int inviteToUser;
        public String nickName;
        public long createTime;

        @Override
        public String toString() {
            return "InviteUserInfo{" +
                    "inviteToUser=" + inviteToUser +
                    ", nickName='" + nickName + '\'' +
                    ", createTime=" + createTime +
                    '}';
        }
    }

    /**
     * List elements and FrozenData print through their own toString, and a null field prints as
     * "null".
     */
    @Override
    public String toString() {
        return "FrozenInfoModel{" +
                "inviteUserList=" + inviteUserList +
                ", withdrawFrozenData=" + withdrawFrozenData +
                '}';
    }

    public class FrozenData implements Serializable {
        public int id;
        public int status;
        public int uid;
        /**
         * These three amounts are boxed Double and may be null, while the int fields default to 0.
         */
        public Double frozenFee;
        public Double frozenAmount;
        public Double frozenTotalAmount;
        public String secretKey;
        public int unlockTarget;
        public int currentCount;

        @Override
        public String toString() {
            return "FrozenData{" +
                    "id=" + id +
                    ", status=" + status +
                    ", uid=" + uid +
                    ", frozenFee=" + frozenFee +
                    ", frozenAmount=" + frozenAmount +
                    ", frozenTotalAmount=" + frozenTotalAmount +
                    ", secretKey='" + secretKey + '\'' +
                    ", unlockTarget=" + unlockTarget +
                    ", currentCount=" + currentCount +
                    '}';
        }
    }
}
