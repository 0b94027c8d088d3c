/*
 * Plain holder for two invite reward strings, toYou and invited; InviteRewardPresenter passes it
 * to the view's showReward.
 */
package com.ixnotia.app.share.model;

public class InviteRewardModel {

    private String toYou;
    private String invited;

    public String getToYou() {
        return toYou;
    }

    public void setToYou(String toYou) {
        this.toYou = toYou;
    }

    public String getInvited() {
        return invited;
    }

    public void setInvited(String invited) {
        this.invited = invited;
    }
}
