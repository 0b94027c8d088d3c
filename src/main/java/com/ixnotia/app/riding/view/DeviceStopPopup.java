/*
 * Shows a full-screen pause popup with the session's elapsed time, calories and distance, and
 * turns a slide gesture into a continue or stop choice. The constructor inflates and wires the
 * views once. Callers then fill in the numbers through updateData and register a
 * DeviceStopListener, which receives the choice just before the popup dismisses itself.
 */
package com.ixnotia.app.riding.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.riding.model.DeviceDataModel;

/**
 * Tips：暂停弹窗
 */

public class DeviceStopPopup extends PopupWindow {
    private Context context;
    private SlideButton slideButton;
    private TextView timeText, calText, mileageText;
    private DeviceDataModel dataModel;
    private String time;
    private DeviceStopListener listener;

    public DeviceStopPopup(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup's own MATCH_PARENT size set below decides the
        // layout bounds.
        View contentView = mLayoutInflater.inflate(R.layout.device_stop_popupwindow, null);

        slideButton = contentView.findViewById(R.id.slide);
        timeText = contentView.findViewById(R.id.ds_current_time);
        calText = contentView.findViewById(R.id.ds_current_cal);
        mileageText = contentView.findViewById(R.id.ds_current_mileage);

        slideButton.setSlideListener(new SlideButton.SlideListener() {
            @Override
            public void onSlideRight() {
                // Either slide dismisses the popup even when no listener is set; sliding right
                // means continue and sliding left means stop.
                if (listener != null) listener.onContinue();
                dismiss();
            }

            @Override
            public void onSlideLeft() {
                if (listener != null) listener.onStop();
                dismiss();
            }
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        setBackgroundDrawable(null);

        setAnimationStyle(R.style.popupwindowAnim);
        setOutsideTouchable(false);
        update();
    }

    public void updateData(DeviceDataModel deviceDataModel, String time) {
        // A null model shows zeroed placeholders and returns early, leaving the previously stored
        // model and time unchanged.
        if (deviceDataModel == null) {
            timeText.setText("00:00:00");
            calText.setText("0.0");
            mileageText.setText("0.0");
            return;
        }

        this.dataModel = deviceDataModel;
        this.time = time;

        timeText.setText(this.time);
        // Calories arrive multiplied by 1000, so 12345 becomes 12.345 before NumberFormatter
        // formats it with 1 as its first argument.
        calText.setText(NumberFormatter.formatScaled(1,
            this.dataModel.getExCal() / 1000.0) + "");
        // Distance is shown as the raw meter count, without formatting.
        mileageText.setText(this.dataModel.getRidingMeters() + "");
    }

    public void setListener(DeviceStopListener listener) {
        this.listener = listener;
    }

    public interface DeviceStopListener {
        void onStop();

        void onContinue();
    }
}
