/*
 * Builds the upload hash from the sport type, the count, the logged-in user id and the per-sport
 * secret stored by DailyDataPresenter. It returns null when no secret is stored.
 */
package com.ixnotia.app.simplesports.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.common.utils.Md5Utils;
import com.ixnotia.app.common.utils.PrefsUtils;

import java.util.Collections;
import java.util.List;

public class SecretKeyUtils {

    public static String createSecret(Context context, int type, int count) {

        List<String> strings = Lists.newArrayList(new String[]{String.valueOf(type),
                String.valueOf(count),
                String.valueOf(MyApplication.authModel.getUserInfo().getId())
        });

        // Sorting is by string, not by number: type 2, count 15 and id 307 sort as 15, 2, 307.
        Collections.sort(strings);
        String secret = null;
        switch (type) {
            case 1:
                secret = PrefsUtils.getString(context, "simpleSportsSecretSquat", "");
                break;
            case 2:
                secret = PrefsUtils.getString(context, "simpleSportsSecretLiftArm", "");
                break;
        }


        // Types other than 1 and 2 leave secret null, and isEmpty treats null like an empty stored
        // value, so both cases return null.
        if(TextUtils.isEmpty(secret)){
            return null;
        }

        // sorted values interleaved with the stored secret, hashed with MD5
        StringBuilder sb = new StringBuilder();
        sb.append(strings.get(0))
                .append(secret)
                .append(strings.get(1))
                .append(secret)
                .append(strings.get(2))
                .append(secret)
                .append("ApP");

        String finalResult = sb.toString();
        return Md5Utils.md5(finalResult);

    }
}
