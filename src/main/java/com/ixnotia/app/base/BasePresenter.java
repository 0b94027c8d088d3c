/*
 * Presenter base that keeps its view through a weak reference along with a required context. It
 * collects Retrofit calls so that detach can cancel any not yet canceled, and then drops the view.
 * The active flag, true by default, is what the base activity and fragment check before detaching.
 */
package com.ixnotia.app.base;

import android.content.Context;

import com.google.common.base.Preconditions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import retrofit2.Call;

public class BasePresenter<T extends BaseView> {
    public Context context;
    /**
     * A weak reference, so a presenter that outlives its screen does not keep the view alive.
     */
    private WeakReference<T> viewRef;
    private boolean active = true;

    public BasePresenter(T view, Context context) {
        viewRef = new WeakReference<>(view);
        // Fails with NullPointerException at construction if no context is given.
        this.context = Preconditions.checkNotNull(context);
    }

    private ArrayList<Call> calls = new ArrayList<>();

    public void addCall(Call call) {
        calls.add(call);
    }

    public T getView() {
        // Returns null once the view has been collected. After detach viewRef is null, so
        // checkNotNull throws instead.
        return Preconditions.checkNotNull(viewRef).get();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void detach() {
        if (calls != null && !calls.isEmpty()) {
            for (Call call : calls) {
                if (call != null && !call.isCanceled()) {
                    // Only calls that are not already canceled get cancel.
                    call.cancel();
                }
            }
        }

        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
