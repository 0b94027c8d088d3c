/*
 * Supplies the charge options locally: getChargeValues builds the list in memory with no request,
 * and ChargeValuePresenterImpl passes it straight to the view.
 */
package com.ixnotia.app.wallet.request;

import android.content.Context;

import com.google.common.collect.Lists;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.wallet.model.ChargeValueModel;

import java.util.List;

public class ChargeValueRequest extends ContextHolder {
    public ChargeValueRequest(Context context) {
        super(context);
    }

    public List<ChargeValueModel> getChargeValues() {
        // A new list is built on each call, ordered 100, 50, 20, 10, every entry with false as its
        // second argument.
        List<ChargeValueModel> list = Lists.newArrayList();
        list.add(new ChargeValueModel(100, false));
        list.add(new ChargeValueModel(50, false));
        list.add(new ChargeValueModel(20, false));
        list.add(new ChargeValueModel(10, false));
        return list;
    }
}
