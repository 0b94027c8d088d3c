/*
 * A focusable full-width popup that shows the given message and closes on its confirm button or a
 * touch outside. When there is no shown Activity window to anchor it, the message goes to a toast
 * instead.
 */
package com.ixnotia.app.walk.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.ToastUtils;

/**
 * 地图页的提示弹窗：居中显示一条消息，点“知道了”或窗外关闭。
 */
public class MessagePopup extends PopupWindow {
    private Context context;
    private String message;

    public MessagePopup(Context context, String message) {
        // Passing true as the focusable flag lets the popup take touches and the back key while it
        // is shown.
        super(LayoutInflater.from(context).inflate(R.layout.popup_walk_message, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.message = message;
        TextView messageView = getContentView().findViewById(R.id.walk_message_text);
        messageView.setText(message);
        getContentView().findViewById(R.id.walk_message_confirm).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        // A background drawable, here fully transparent, is needed for setOutsideTouchable to
        // dismiss the popup on a touch outside it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    /**
     * 显示在当前页面中央；页面还没有显示出来时改用 Toast。
     */
    public void showPopup() {
        // A context that is not an Activity gives a null parent and so goes to the toast.
        View parent = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : null;
        // The cast runs only when parent is non-null, which means context is an Activity. A null
        // window token means the decor view is not attached yet, so showAtLocation is not tried.
        if (parent == null || parent.getWindowToken() == null || ((Activity) context).isFinishing()) {
            ToastUtils.show(message);
            return;
        }
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
