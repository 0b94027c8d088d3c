/*
 * Shows fault reasons in a RecyclerView, each row with a check icon and a name, and lets the user
 * tick several of them independently. Reasons are appended through addReasons, and a row click
 * flips that reason's selected flag through toggleSelected and then reports the reason to the
 * registered listener. The selected flags live on the model objects, and every change redraws the
 * whole list with notifyDataSetChanged.
 */
package com.ixnotia.app.riding.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.riding.model.FaultReasonModel;

import java.util.List;

public class FaultReasonAdapter extends RecyclerView.Adapter<FaultReasonAdapter.ReasonViewHolder>{

    private List<FaultReasonModel> faultReasons;
    private OnReasonSelectedListener listener;

    public FaultReasonAdapter() {
        faultReasons = Lists.newArrayList();
    }

    @Override
    public void onBindViewHolder(ReasonViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Appends the new reasons and then clears the selection on every entry, old ones included; for
     * example, with A already selected, adding [B] leaves both A and B unselected.
     */
    public void addReasons(List<FaultReasonModel> reasons){
        faultReasons.addAll(reasons);
        for (FaultReasonModel faultReason : faultReasons) {
            faultReason.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Flips only the entry at index and leaves the others as they are, so several reasons can be
     * selected at once; an index outside the list matches no loop step and changes nothing.
     */
    public void toggleSelected(int index){
        for (int i = 0; i < faultReasons.size(); i++) {
            if(i == index){
                if(faultReasons.get(index).isSelected()) {
                    faultReasons.get(index).setSelected(false);
                }else{
                    faultReasons.get(index).setSelected(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    public ReasonViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.device_fault_reason_item, parent, false);
        return new ReasonViewHolder(view);
    }

    public void bindItem(ReasonViewHolder holder, final int position) {
        final FaultReasonModel model = faultReasons.get(position);
        holder.checkIcon.setImageResource(model.isSelected() ? R.mipmap.black_checked_icon : R.mipmap.black_normal_icon);
        holder.nameText.setText(model.getName());

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener a click does nothing, not even the toggle; the listener
                // receives the model after the flip, so its isSelected() already shows the new
                // state.
                if(listener != null) {
                    toggleSelected(position);
                    listener.onReasonSelected(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return faultReasons.size();
    }

    public void setListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    public static class ReasonViewHolder extends RecyclerView.ViewHolder{
        View rootView;
        ImageView checkIcon;
        TextView nameText;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            checkIcon = itemView.findViewById(R.id.dfr_select_tag);
            nameText = itemView.findViewById(R.id.dfr_name);
        }
    }

    public interface OnReasonSelectedListener{
        void onReasonSelected(FaultReasonModel model);
    }
}
