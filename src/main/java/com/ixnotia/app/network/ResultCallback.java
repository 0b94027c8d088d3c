package com.ixnotia.app.network;

import android.content.Context;

import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns a Result into calls on the requester: code 200 hands the data to handleData; any other
 * code goes first to shouldHandle, and when that does not take it, to the view: SESSION_EXPIRED
 * detaches (sign in again), anything else is shown with showMessage(code, msg). A request that
 * fails without an answer reports isActive() when the network is down, else a load failure.
 * The view may be null: the answer then reaches only handleData and shouldHandle.
 */
public abstract class ResultCallback<T> implements Callback<Result<T>> {
    public static final int SUCCESS = 200;
    public static final int SESSION_EXPIRED = 401;

    private LoadingView view;
    private Context context;

    public ResultCallback(LoadingView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public abstract void handleData(T data);

    /**
     * Returns true when the caller has dealt with this failed result itself.
     */
    public boolean shouldHandle(Result<T> result) {
        return false;
    }

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        Result<T> result = response.body();
        if (result == null) {
            if (view != null) {
                view.showMessage(response.code(), context.getString(R.string.load_data_fail));
            }
            return;
        }
        if (result.getCode() == SUCCESS) {
            handleData(result.getData());
            return;
        }
        if (shouldHandle(result) || view == null) {
            return;
        }
        if (result.getCode() == SESSION_EXPIRED) {
            view.detach();
        } else {
            view.showMessage(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable t) {
        if (call.isCanceled() || view == null) {
            return;
        }
        if (!NetworkUtils.isConnected(context)) {
            view.isActive();
        } else {
            view.showMessage(-1, context.getString(R.string.load_data_fail));
        }
    }
}
