/*
 * Builds a full-width popup from the image_picker_pop layout that offers take-photo,
 * pick-from-album and cancel choices, and reports the first two to a PickerListener. The
 * constructor inflates and configures everything at once. setListener may therefore be called any
 * time before a click, because each handler reads the listener field only when the click happens.
 * A handler calls the listener only if it is non-null, then dismisses the popup.
 */
package com.ixnotia.app.imagepicker.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.common.listener.ClickListener;

public class ImagePickerPopup extends PopupWindow {

    private Activity activity;
    private PickerListener listener;


    public ImagePickerPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.image_picker_pop, null);

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // A non-null background lets PopupWindow close on outside touches and the back key on
        // older platform versions. Together with setOutsideTouchable, it makes a tap outside the
        // popup dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.popupwindowAnim);
        this.update();

        TextView takePhoto = contentView.findViewById(R.id.take_photo);
        TextView selectAlbum = contentView.findViewById(R.id.select_from_album);
        TextView cancel = contentView.findViewById(R.id.pop_cancel);

        takePhoto.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onTakePhoto();
                }
                dismiss();
            }
        });

        selectAlbum.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onSelectAlbum();
                }
                dismiss();
            }
        });

        // Cancel only dismisses the popup; no listener method is called.
        cancel.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
    }


    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    public interface PickerListener {
        void onTakePhoto();

        void onSelectAlbum();
    }


}
