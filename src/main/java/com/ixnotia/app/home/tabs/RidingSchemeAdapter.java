/*
 * Shows riding schemes as rows of one or two options: a one-scheme row gets the large layout and a
 * two-scheme row gets the small side-by-side layout. At most one scheme ends up selected after a
 * tap, because selectItem clears every other entry across all rows. Loading rows with addItems
 * instead derives the selection from the recommend flags and reports each recommended scheme to
 * the listener. Taps change the selection only while a listener is set, and each selection reaches
 * the listener with a ready-made description string.
 */
package com.ixnotia.app.home.tabs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.home.model.SchemeInfoModel;

import java.util.List;

public class RidingSchemeAdapter extends RecyclerView.Adapter {

    private static final int TYPE_LARGE = 1;
    private static final int TYPE_SMALL = 2;

    private Context context;
    /**
     * Each inner list is one row, and its size (1 or 2) decides the view type in getItemViewType;
     * the selected flags live on these models and the views are redrawn from them.
     */
    private List<List<SchemeInfoModel>> items = Lists.newArrayList();

    private OnSchemeActionListener listener;

    public RidingSchemeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rows are appended, but selectRecommended walks every row, old and new, so any earlier tap
     * selection is replaced by the recommend flags; set the listener first or no selection
     * callback is made.
     */
    public void addItems(List<List<SchemeInfoModel>> items) {
        this.items.addAll(items);
        selectRecommended();
        notifyDataSetChanged();
    }

    /**
     * 将某个方案设为选中 如果点击item所在的位置 就把这个item设为选中 同一行其他方案全部设为不选中
     * 不在这一行的方案全部设为不选中
     */
    private void selectItem(int first, int second) {
        // The scheme at (first, second) is selected and every other scheme is cleared. For
        // example, first=1 and second=0 selects row 1's left scheme, clears row 1's right scheme
        // and clears every scheme in rows 0, 2 and on.
        for (int i = 0; i < items.size(); i ++) {
            if (i == first) {
                for (int j = 0; j < items.get(first).size(); j ++) {
                    if (j == second) {
                        items.get(first).get(second).setSelected(true);
                    } else {
                        items.get(first).get(j).setSelected(false);
                    }
                }
            } else {
                for (int k = 0; k < items.get(i).size(); k ++) {
                    items.get(i).get(k).setSelected(false);
                }
            }
        }
        // The whole list is refreshed, since the old selection may sit in any row.
        notifyDataSetChanged();
    }

    /**
     * 刚刚加载数据到列表中的时候 选择出默认的推荐方案
     */
    private void selectRecommended() {
        // Each scheme with recommend flag 1 is marked selected. If several are flagged, all of
        // them stay selected and the listener is called once for each, in row order; every other
        // scheme is cleared.
        for (List<SchemeInfoModel> modelList : items) {
            for (SchemeInfoModel infoModel : modelList) {
                if (infoModel.getRecommendFlag() == 1) {
                    infoModel.setSelected(true);
                    if (listener != null) {
                        // The same format as in bindScheme: interval 30 and price 2 give "30", the
                        // min string, "/", "2", then the rmb string.
                        String des = infoModel.getRidingIntervel() + context.getString(R.string.min) + "/" + infoModel.getRidingPrice() + context.getString(R.string.rmb);
                        listener.onSchemeSelected(infoModel, des);
                    }
                } else {
                    infoModel.setSelected(false);
                }
            }
        }
    }

    /**
     * 将所有方案设为不选中
     */
    public void clearSelection() {
        // Only the flags are cleared; the listener is not told.
        for (int i = 0; i < items.size(); i ++) {
            for (int j = 0; j < items.get(i).size(); j ++) {
                items.get(i).get(j).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder
     */
    public SchemeViewHolder createSchemeViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The view type comes from getItemViewType, so the layout matches the row size.
        switch (viewType) {
            case TYPE_LARGE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.riding_mode_large_size_item, parent, false);
                break;
            case TYPE_SMALL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.riding_mode_small_size_item, parent, false);
                break;
        }
        return new SchemeViewHolder(view, viewType);
    }

    /**
     * 绑定ViewHolder
     */
    public void bindSchemeViewHolder(SchemeViewHolder holder, final int position) {
        // A position indexes a whole row, not a single scheme.
        final List<SchemeInfoModel> list = items.get(position);
        switch (getItemViewType(position)) {
            case TYPE_LARGE:
                bindScheme(holder.largeBg,holder.largeText, holder.largeRecommendTag, holder.largeSelectedTag, holder.largeBottom, position, 0, list.get(0));
                // Schemes of type 1 hide the name and the explain icon. Any other type shows the
                // name, and its color and icon follow the selection state.
                if (list.get(0).getSchemeType() == 1) {
                    holder.schemeName.setVisibility(View.GONE);
                    holder.explainIcon.setVisibility(View.GONE);
                } else {
                    holder.schemeName.setVisibility(View.VISIBLE);
                    holder.explainIcon.setVisibility(View.VISIBLE);
                    holder.schemeName.setText(list.get(0).getSchemeName());
                    if (list.get(0).isSelected()) {
                        holder.explainIcon.setImageResource(R.mipmap.riding_explain_selected);
                        holder.schemeName.setTextColor(context.getResources().getColor(R.color.app_main_color));
                    } else {
                        holder.explainIcon.setImageResource(R.mipmap.riding_explain_normal);
                        holder.schemeName.setTextColor(context.getResources().getColor(R.color.text_color_deep));
                    }
                    // The listener is re-attached on every bind and captures this row's list, so a
                    // recycled view reports the scheme it now shows.
                    holder.explainIcon.setOnClickListener(new ClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (listener != null) {
                                listener.onExplainClicked(list.get(0));
                            }
                        }
                    });
                }
                break;
            case TYPE_SMALL:
                // Index 0 is the left scheme and index 1 is the right one; selectItem uses these
                // same indexes as its second argument.
                bindScheme(holder.smallLeftBg, holder.smallLeftText, holder.smallLeftRecommendTag, holder.smallLeftSelectedTag, holder.smallBottom, position, 0, list.get(0));
                // Both calls set the row's single shared divider, smallBottom, to the same value.
                bindScheme(holder.smallRightBg,holder.smallRightText, holder.smallRightRecommendTag, holder.smallRightSelectedTag, holder.smallBottom, position, 1, list.get(1));
                break;
        }
    }

    private void bindScheme(RelativeLayout bg, TextView text, ImageView recommendTag, ImageView selectedTag,View bottom, final int position, final int index, final SchemeInfoModel infoModel) {
        String des = infoModel.getRidingIntervel() + context.getString(R.string.min) + "/" + infoModel.getRidingPrice() + context.getString(R.string.rmb);
        final String finalDes = des;
        // The click handler captures this bind's position and index. selectItem runs before the
        // callback, so the flags are already updated and a redraw is queued when the listener
        // hears the choice. With no listener set, a tap does nothing.
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // 当item点击后 选中当前点击的item 同一行其他item设为不选中 所有其他行已选中的item设为不选中
                    selectItem(position, index);
                    listener.onSchemeSelected(infoModel, finalDes);
                }
            }
        });
        text.setText(des);
        // The recommend tag depends only on the flag, so a recommended scheme keeps its tag even
        // after another scheme is selected.
        if (infoModel.getRecommendFlag() == 1) {
            recommendTag.setVisibility(View.VISIBLE);
        } else {
            recommendTag.setVisibility(View.GONE);
        }
        if (infoModel.isSelected()) {
            bg.setBackgroundResource(R.drawable.riding_mode_seleted_bg);
            selectedTag.setVisibility(View.VISIBLE);
            text.setTextColor(context.getResources().getColor(R.color.app_main_color));
        } else {
            bg.setBackgroundResource(R.drawable.riding_mode_bg);
            text.setTextColor(context.getResources().getColor(R.color.text_color_deep));
            selectedTag.setVisibility(View.GONE);
        }
        // The divider is hidden only under the last row. Because addItems refreshes every row, an
        // old last row gets its divider back once new rows are appended.
        bottom.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSchemeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSchemeViewHolder((SchemeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One scheme maps to the large type and two to the small type; any other size yields 0,
        // which matches neither layout case.
        switch (items.get(position).size()) {
            case 1:
                return TYPE_LARGE;
            case 2:
                return TYPE_SMALL;
            default:
                return 0;
        }
    }

    /**
     * Only the fields for the holder's own view type are looked up; the fields for the other type
     * stay null, and bindSchemeViewHolder reads only the set that matches.
     */
    public static class SchemeViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        // 大item
        private ImageView largeRecommendTag, largeSelectedTag, explainIcon;
        private TextView largeText, schemeName;
        private RelativeLayout largeBg;
        private View largeBottom;

        // 小item
        private ImageView smallLeftRecommendTag, smallLeftSelectedTag, smallRightRecommendTag, smallRightSelectedTag;
        private View smallBottom;
        private RelativeLayout smallLeftBg, smallRightBg;
        private TextView smallLeftText, smallRightText;

        public SchemeViewHolder(View itemView, int viewType) {
            super(itemView);
            this.rootView = itemView;
            switch (viewType) {
                case TYPE_LARGE:
                    largeBg = itemView.findViewById(R.id.rmml_bg);
                    largeRecommendTag = itemView.findViewById(R.id.rmml_recommend_tag);
                    largeText = itemView.findViewById(R.id.rmml_text);
                    largeSelectedTag = itemView.findViewById(R.id.rmml_selected_tag);
                    largeBottom = itemView.findViewById(R.id.rmml_bottom);
                    schemeName = itemView.findViewById(R.id.rmml_scheme_name);
                    explainIcon = itemView.findViewById(R.id.rmml_explain);
                    break;
                case TYPE_SMALL:
                    smallLeftBg = itemView.findViewById(R.id.rmms_bg);
                    smallLeftRecommendTag = itemView.findViewById(R.id.rmms_recommend_tag);
                    smallLeftText = itemView.findViewById(R.id.rmms_text);
                    smallLeftSelectedTag = itemView.findViewById(R.id.rmms_selected_tag);
                    smallRightBg = itemView.findViewById(R.id.rmms_bg_1);
                    smallRightRecommendTag = itemView.findViewById(R.id.rmms_recommend_tag_1);
                    smallRightText = itemView.findViewById(R.id.rmms_text_1);
                    smallRightSelectedTag = itemView.findViewById(R.id.rmms_selected_tag_1);
                    smallBottom = itemView.findViewById(R.id.rmms_bottom);
                    break;
            }
        }
    }

    /**
     * A listener gates tap selection in bindScheme and the callbacks from selectRecommended, so it
     * should be set before addItems.
     */
    public void setListener(OnSchemeActionListener listener) {
        this.listener = listener;
    }

    public interface OnSchemeActionListener {
        /**
         * @param des 已拼接好的字符串
         * @param infoModel 方案bean类
         */
        void onSchemeSelected(SchemeInfoModel infoModel, String des);
        void onExplainClicked(SchemeInfoModel infoModel);
    }
}
