/*
 * Turns a blacklist switch into a network request. setBlacklisted picks adding or removing from
 * the switch state. Each path checks the id string, parses it to an int and sends it through
 * BlacklistApi, then reports to the view through onBlacklistAdded or onBlacklistRemoved.
 */
package com.ixnotia.app.im.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixnotia.app.im.api.BlacklistApi;
import com.ixnotia.app.im.settings.SwitchSettingContract;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

public class FriendRelationPresenter extends SwitchSettingContract.SwitchSettingPresenter {

    private BlacklistApi blacklistApi;

    public FriendRelationPresenter(SwitchSettingContract.SwitchSettingView view, Context context) {
        super(view, context);
        blacklistApi = new BlacklistApi(context);
    }

    @Override
    public void setBlacklisted(String id, boolean checked) {
        // checked true sends an add request; false sends a remove request for the same id.
        if (checked) {
            addToBlacklist(id);
        } else {
            removeFromBlacklist(id);
        }
    }

    private void addToBlacklist(String id) {
        // An empty or non-digit id returns without a request or any view callback. isDigitsOnly
        // rejects strings such as "-5" or " 12", but a digit string too long for an int still
        // makes parseInt throw.
        if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id)) {
            return;
        }
        addCall(blacklistApi.addToBlacklist(Integer.parseInt(id), new ResultCallback<String>(getView(), context) {
            @Override
            public void handleData(String data) {
                // This is only called from handleData, and always with true; nothing in this
                // presenter passes false.
                getView().onBlacklistAdded(true);
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }

    private void removeFromBlacklist(String id) {
        // Uses the same guard as addToBlacklist, so a bad id is dropped silently and
        // onBlacklistRemoved is not called.
        if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id)) {
            return;
        }
        addCall(blacklistApi.removeFromBlacklist(Integer.parseInt(id), new ResultCallback<String>(getView(), context) {
            @Override
            public void handleData(String data) {
                getView().onBlacklistRemoved(true);
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
