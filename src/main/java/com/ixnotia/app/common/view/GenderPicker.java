/*
 * create() builds the dialog from a layout and highlights the current gender. All three buttons
 * share one click listener. Picking man or woman dismisses the dialog and reports 1 or 2 with its
 * label. The cancel button and the back key both go through cancel(), whose cancel listener calls
 * onCancel. The listener field is read only when a click happens, so it can be set after create().
 */
package com.ixnotia.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.common.listener.ClickListener;

/**
 * 性别选择框（底部弹出）：男 = 1，女 = 2。当前性别高亮；选一个回调 onSelected 并关闭，
 * 点取消或返回键回调 onCancel。
 */
public class GenderPicker extends Dialog {

    public static final int MAN = 1;
    public static final int WOMAN = 2;

    private GenderSelectListener listener;

    public interface GenderSelectListener {
        void onSelected(int gender, String name);

        void onCancel();
    }

    public GenderPicker(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static GenderPicker create(Context context, int gender) {
        final GenderPicker picker = new GenderPicker(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gender_picker, null);
        TextView man = view.findViewById(R.id.gender_man);
        TextView woman = view.findViewById(R.id.gender_woman);
        TextView cancel = view.findViewById(R.id.gender_cancel);
        // A gender other than 1 or 2 highlights neither option.
        TextView current = gender == MAN ? man : gender == WOMAN ? woman : null;
        if (current != null) {
            current.setTextColor(context.getResources().getColor(R.color.app_main_color));
        }

        ClickListener clickListener = new ClickListener() {
            @Override
            public void onViewClick(View v) {
                int id = v.getId();
                if (id == R.id.gender_cancel) {
                    picker.cancel();
                    return;
                }
                // dismiss runs before the callback and doesn't fire the cancel listener, so a pick
                // never also reports onCancel.
                picker.dismiss();
                if (picker.listener != null) {
                    if (id == R.id.gender_man) {
                        picker.listener.onSelected(MAN, "男");
                    } else {
                        picker.listener.onSelected(WOMAN, "女");
                    }
                }
            }
        };
        man.setOnClickListener(clickListener);
        woman.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        picker.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (picker.listener != null) {
                    picker.listener.onCancel();
                }
            }
        });

        picker.setContentView(view);
        // Anchors the window at the bottom, at full width and with its height following the
        // content.
        picker.getWindow().setGravity(Gravity.BOTTOM);
        picker.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        picker.setCancelable(true);
        return picker;
    }

    public void setOnGenderSelectListener(GenderSelectListener listener) {
        this.listener = listener;
    }
}
