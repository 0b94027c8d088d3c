/*
 * Lists payment modes in a RecyclerView with single selection, plus one voucher row and voucher
 * amounts appended to mode names. A row click calls selectMode, which focuses the clicked mode,
 * unfocuses all others and clears the voucher text unless the clicked mode has id 5, and then the
 * listener gets the clicked mode's id. The text set through setVoucherValue appears only on the id
 * 5 row, and every change redraws the whole list.
 */
package com.ixnotia.app.riding.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.riding.model.PayModeModel;

import java.util.ArrayList;
import java.util.List;

public class PayModeAdapter extends RecyclerView.Adapter<PayModeAdapter.PayModeViewHolder> {
    private OnModeSelectedListener listener;
    private List<PayModeModel> payModes;
    private BaseActivity activity;
    /**
     * Starts as an empty string so the id 5 row shows blank text until setVoucherValue is called;
     * selectMode resets it the same way.
     */
    private String voucherValue = "";

    public PayModeAdapter(BaseActivity activity) {
        payModes = new ArrayList<>();
        this.activity = activity;
    }

    public void addPayModes(List<PayModeModel> models) {
        payModes.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Focus becomes 1 for the chosen row and -1 for every other row, so a single row is focused
     * after a click; before any click all rows keep whatever focus the models arrived with.
     */
    private void selectMode(int position){
        if (payModes.get(position).getId() != 5){
            voucherValue = "";
        }
        for (int i = 0; i < payModes.size(); i++) {
            if (i == position) {
                payModes.get(position).setFocus(1);
            } else {
                payModes.get(i).setFocus(-1);
            }
        }
        notifyDataSetChanged();
    }

    public void setVoucherValue(String voucherValue) {
        this.voucherValue = voucherValue;
        notifyDataSetChanged();
    }

    /**
     * Appends the fixed amount to the name of each mode with id 4 and the discount amount to each
     * mode with id 3, so a name X with a fixed amount of 10 becomes X（10元）. The stored name itself
     * changes, so calling this twice appends a second bracket.
     */
    public void appendVoucherValues(String fixedVoucheAmount, String discountVoucheAmount){
        for (int i = 0; i < payModes.size(); i++) {
            if (4 == payModes.get(i).getId()){
                String temp = payModes.get(i).getName();
                temp += "（" + fixedVoucheAmount + "元）";
                payModes.get(i).setName(temp);
            }
            if (3 == payModes.get(i).getId()){
                String temp = payModes.get(i).getName();
                temp += "（" + discountVoucheAmount + "元）";
                payModes.get(i).setName(temp);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public PayModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.device_pay_mode_item, parent, false);
        return new PayModeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PayModeViewHolder holder, final int position) {
        final PayModeModel model = payModes.get(position);
        ImageLoader.getInstance().loadImage(activity, model.getLogo(), holder.iconView, 0);
        holder.nameText.setText(model.getName());
        int tagIcon;
        // the mode with id 5 shows an arrow and the chosen voucher instead of a check mark
        if (model.getId() == 5){
            tagIcon = R.mipmap.right_arrow_small;
            holder.voucherText.setVisibility(View.VISIBLE);
            holder.voucherText.setText(voucherValue);
        }else {
            tagIcon = model.getFocus() == 1 ?
                    R.mipmap.checked_button_bg : R.mipmap.check_button_normal_bg;
            holder.voucherText.setVisibility(View.GONE);
        }
        holder.selectedTag.setImageResource(tagIcon);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while no listener is set; the selection is updated before the
                // listener runs, so it already sees the new focus state.
                if(listener != null){
                    selectMode(position);
                    listener.onModeSelected(model.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return payModes.size();
    }

    public void setListener(OnModeSelectedListener listener) {
        this.listener = listener;
    }

    public static class PayModeViewHolder extends RecyclerView.ViewHolder{
        private View rootView;
        private ImageView iconView;
        private TextView nameText;
        private ImageView selectedTag;
        private TextView voucherText;

        public PayModeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = itemView.findViewById(R.id.pay_mode_icon);
            nameText = itemView.findViewById(R.id.pay_mode_text);
            selectedTag = itemView.findViewById(R.id.pay_mode_selected_tag);
            voucherText = itemView.findViewById(R.id.pay_mode_voucher_value);
        }
    }

    public interface OnModeSelectedListener{
        void onModeSelected(int mode);
    }
}
