/*
 * Holds a single context given at construction in a private field.
 */
package com.ixnotia.app.base;

import android.content.Context;

public class ContextHolder {
    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
