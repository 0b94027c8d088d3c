/*
 * Sends a card-binding request built from the given id key and card type, plus an optional card id
 * and amount text. The request is enqueued at once and its Call is returned.
 */
package com.ixnotia.app.riding.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.collect.Maps;
import com.ixnotia.app.base.ContextHolder;
import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.Map;

import retrofit2.Call;

public class CardBindRequest extends ContextHolder {
    public CardBindRequest(Context context) {
        super(context);
    }

    public Call requestCardBinding(String idKey, int cardType, int cardId, String amountDecode, ResultCallback<Map<String, Object>> resultCallback) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("idKey", idKey);
        params.put("cardType", cardType);
        // A cardId of zero is treated as absent and the key is left out. For example, cardType 2
        // with cardId 0 and an empty amountDecode sends only idKey and cardType.
        if (cardId != 0) {
            params.put("cardId", cardId);
        }
        // A null or empty amountDecode omits amountDcode entirely. Otherwise the text is sent
        // unchanged.
        if (!TextUtils.isEmpty(amountDecode)) {
            params.put("amountDcode", amountDecode);
        }
        Call<Result<Map<String, Object>>> call = ApiServiceFactory.getApiService().bindCard(params);
        call.enqueue(resultCallback);
        return call;
    }
}
