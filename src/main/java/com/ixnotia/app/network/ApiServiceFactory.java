/*
 * Builds one Retrofit service on the first call and hands the same instance to every later caller.
 * The method is synchronized, so two threads making the first call together cannot build two
 * clients. An OkHttp interceptor adds the session headers to each request as it is sent. Gson
 * turns each JSON body into the service's return types, and every Retrofit callback is posted onto
 * the main looper.
 */
package com.ixnotia.app.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.UserSession;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one ApiService of the app, on the server named by the string resource base_url. Every
 * request carries the signed-in user's login token and id as the headers loginToken and uid, and
 * every answer is handed to its callback on the main thread.
 */
public class ApiServiceFactory {
    private static ApiService apiService;

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            // The token is read for each request rather than once when the client
                            // is built, so signing in or out applies to the next call without
                            // rebuilding the service.
                            String token = UserSession.getInstance().getToken();
                            // With no token, whether null or empty, both headers are left off, so
                            // uid is never sent on its own.
                            if (!TextUtils.isEmpty(token)) {
                                builder.header("loginToken", token);
                                builder.header("uid", String.valueOf(UserSession.getInstance().getUserId()));
                            }
                            // header() replaces any loginToken or uid value already on the request
                            // instead of adding a second one.
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(MyApplication.getInstance().getString(R.string.base_url))
                    .client(client)
                    .callbackExecutor(new Executor() {
                        private final Handler mainThread = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            // Retrofit runs onResponse and onFailure through this executor, so
                            // callbacks such as ResultCallback can touch views directly.
                            mainThread.post(command);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
