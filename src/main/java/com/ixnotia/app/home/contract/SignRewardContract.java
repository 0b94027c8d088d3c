/*
 * Defines how the sign-in reward screen and its presenter talk to each other. The presenter loads
 * the list of gifted sign-in days for showSignDays, and formatSignDays turns such a list into one
 * display string.
 */
package com.ixnotia.app.home.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;

import java.util.List;

/**
 * 签到奖励Contract
 */
public interface SignRewardContract {
    interface SignRewardView  extends BaseView{
        //赠送签到天数
        public void showSignDays(List<Integer> giftDays);
    }

    abstract class SignRewardPresenter extends BasePresenter<SignRewardView>{

        public SignRewardPresenter(SignRewardView view, Context context) {
            super(view, context);
        }

        public abstract void loadSignDays();

        //格式化赠送签到天数
        public abstract String formatSignDays(List<Integer> giftDays);
    }
}
