/*
 * Shows AddressModel rows in a RecyclerView. In history mode with at least one address, it adds
 * one extra last row that asks to clear the history. getItemCount adds that row, and
 * getItemViewType gives it to any position past the data. onBindViewHolder wires each row's click
 * to the listener: an address row reports its address, and the extra row reports a clear request.
 * setData appends and clearData empties, so replacing the list takes clearData followed by
 * setData.
 */
package com.ixnotia.app.walk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.walk.model.AddressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表：搜索结果，或（历史模式下）搜索历史，历史列表末尾有一行“清除历史记录”。
 */
public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view type of every position inside data.
     */
    private static final int TYPE_ADDRESS = 0;
    /**
     * The view type of the single position after the last address.
     */
    private static final int TYPE_CLEAR_HISTORY = 1;

    private Context context;
    private List<AddressModel> data = new ArrayList<>();
    private boolean historyMode;
    private OnAddressSelectListener onAddressSelectListener;

    public AddressListAdapter(Context context) {
        this.context = context;
    }

    public void setOnAddressSelectListener(OnAddressSelectListener listener) {
        this.onAddressSelectListener = listener;
    }

    public boolean isHistoryMode() {
        return historyMode;
    }

    public void setHistoryMode(boolean historyMode) {
        this.historyMode = historyMode;
        // A full refresh is needed because switching mode adds or removes the clear row without
        // changing data.
        notifyDataSetChanged();
    }

    /**
     * 把地址加在已显示的地址之后（搜索结果按页追加）；换一批内容前先调用 clearData。
     */
    public void setData(List<AddressModel> list) {
        if (list != null) {
            // A null list leaves the rows as they are but still refreshes the view.
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With three addresses, positions 0 to 2 are addresses, and position 3, which exists only
        // in history mode, is the clear row.
        return position < data.size() ? TYPE_ADDRESS : TYPE_CLEAR_HISTORY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_CLEAR_HISTORY) {
            // The clear row binds no data, so an empty anonymous ViewHolder is enough.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_address_clear_history, parent, false)) {
            };
        }
        return new AddressHolder(inflater.inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddressHolder) {
            // address is final so the click listener keeps the model of this bind; the listener is
            // replaced on every rebind.
            final AddressModel address = data.get(position);
            ((AddressHolder) holder).title.setText(address.getTitle());
            ((AddressHolder) holder).name.setText(address.getName());
            holder.itemView.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View v) {
                    // With no listener set, a tap on the row does nothing.
                    if (onAddressSelectListener != null) {
                        onAddressSelectListener.onAddressSelected(address);
                    }
                }
            });
        } else {
            holder.itemView.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (onAddressSelectListener != null) {
                        onAddressSelectListener.onClearHistoryRequested();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // 历史模式且有历史时多一行“清除历史记录”
        return data.size() + (historyMode && data.size() > 0 ? 1 : 0);
    }

    public interface OnAddressSelectListener {
        void onAddressSelected(AddressModel addressModel);

        void onClearHistoryRequested();
    }

    /**
     * Looks up the two text views once per holder, so binding only sets their text.
     */
    static class AddressHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView name;

        AddressHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.address_title);
            name = itemView.findViewById(R.id.address_name);
        }
    }
}
