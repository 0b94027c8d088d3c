package com.ixnotia.app.riding;

import com.ixnotia.app.network.ApiServiceFactory;
import com.ixnotia.app.network.Result;
import com.ixnotia.server.Store;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/** Test set-up: rides ordered on the server through the app's own ApiService, as the pay screen does. */
final class Rides {

    private Rides() {
    }

    /** A ride of this scheme paid from the wallet (topped up first); returns its ridingLogId. */
    static String paid(Store store, Store.User user, int schemeId) {
        store.wallet(user.id).balance += 10;
        Map<String, Object> params = order(schemeId);
        params.put("secretKey", store.wallet(user.id).secretKey);
        return call(ApiServiceFactory.getApiService().payBySecretKey(params)).getRidingLogId();
    }

    /** A ride of this scheme ordered for Alipay and never paid; returns its ridingLogId. */
    static String unpaid(int schemeId) {
        return call(ApiServiceFactory.getApiService().pay(order(schemeId))).getRidingLogId();
    }

    private static Map<String, Object> order(int schemeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("ridingSchemeId", schemeId);
        params.put("deviceId", 100001);
        return params;
    }

    static <T> T call(Call<Result<T>> call) {
        try {
            Result<T> result = call.execute().body();
            if (result.getCode() != 200) {
                throw new IllegalStateException(result.getMsg());
            }
            return result.getData();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
