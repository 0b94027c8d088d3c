/*
 * Loads the gifted sign-in days from the server and formats them for display. loadSignDays starts
 * the request through SignRewardRequest, hands the call to addCall and passes the received list
 * straight to showSignDays without checking it. formatSignDays is a separate helper that joins a
 * list of days into the sign_reward_hint string.
 */
package com.ixnotia.app.home.presenter;

import android.content.Context;

import com.ixnotia.app.R;
import com.ixnotia.app.home.contract.SignRewardContract;
import com.ixnotia.app.home.request.SignRewardRequest;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.List;

/**
 * 签到奖励Presenter
 */
public class SignRewardPresenterImpl extends SignRewardContract.SignRewardPresenter {

    private SignRewardRequest request;

    public SignRewardPresenterImpl(SignRewardContract.SignRewardView view, Context context) {
        super(view, context);
        request = new SignRewardRequest(context);
    }


    @Override
    public void loadSignDays() {
        addCall(request.requestSignDays(new ResultCallback<List<Integer>>(getView(), context) {
            @Override
            public void handleData(List<Integer> data) {
                // The data goes to the view unchecked, so showSignDays may receive null.
                SignRewardPresenterImpl.this.getView().showSignDays(data);
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }


    @Override
    public String formatSignDays(List<Integer> giftDays) {
        // A null or empty list returns null instead of a string, so callers must handle a null
        // result.
        if (giftDays != null && giftDays.size() > 0) {
            StringBuffer days = new StringBuffer();
            // Every day value gets the day string appended, and every value except the last also
            // gets a slash. For example, [1, 3, 7] gives "1" + day + "/3" + day + "/7" + day.
            for (int i = 0; i < giftDays.size(); i++) {
                if (i == giftDays.size() - 1) {
                    days.append(String.valueOf(giftDays.get(i)) + context.getResources().getString(R.string.day));
                }else {
                    days.append(String.valueOf(giftDays.get(i)) + context.getResources().getString(R.string.day) + "/");
                }
            }
            // The joined text fills the placeholder in the sign_reward_hint format string.
            return context.getResources().getString(R.string.sign_reward_hint, days.toString());
        }
        return null;
    }
}
